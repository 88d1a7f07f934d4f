/*
 * Handles favourite taps on blog rows shown in a BrandInfoActivity. Both handlers first read the
 * saved login flag. When logged in, a tap on the text removes the blog from favourites and a tap
 * on the image adds it; LoveUtils makes the request through the activity's requestOperator. When
 * not logged in, either tap opens the login screen.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.adapter.DayBlogActionListener;
import com.bridalia.o2bra.main.LoginRegistActivity;

class BrandBlogActionListener implements DayBlogActionListener{
	
	final BrandInfoActivity activity;
	
	BrandBlogActionListener(BrandInfoActivity brandInfoActivity) {
		this.activity = brandInfoActivity;
	}

	@Override
	public void onTextClick(DayBlog dayBlog,TextView tvLove, int position) {
		if(PreferencesUtil.getLogin(activity)){
			// The callback gets the row's view and position so it can update that row when the
			// delete finishes.
			LoveUtils.getInstance().deleteData(dayBlog.getId(), activity, activity.requestOperator, new UnfavoriteCallback(this, dayBlog, tvLove, position), "blog");
		}else{
			Intent intent = new Intent(activity, LoginRegistActivity.class);
			// Request code 106 is used in both handlers here and for the same login prompt in
			// EditorBlogActivity.
			activity.startActivityForResult(intent, 106);
		}
	}

	@Override
	public void onImageClick(DayBlog dayBlog, TextView favoriteCountText, int position, ImageView loveIcon) {
		if(PreferencesUtil.getLogin(activity)){
			LoveUtils.getInstance().addLove(dayBlog.getId(), activity, activity.requestOperator, "blog_id", new FavoriteCallback(this, dayBlog, favoriteCountText, position, loveIcon));
		}else{
			Intent intent = new Intent(activity, LoginRegistActivity.class);
			activity.startActivityForResult(intent, 106);
		}
	}
}

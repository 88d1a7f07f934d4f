/*
 * Both taps check the login flag first. A logged-in tap goes to LoveUtils with activity.operator,
 * and its callback updates the DayBlog in place and calls notifyDataSetChanged, so the row redraws
 * from the model rather than from the tapped views. Removal passes the type "blog", while adding
 * passes the key "blog_id".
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

/**
 * Handles favourite taps on blog rows in GirlSizeActivity: the image adds a favourite, the count
 * text removes it. A logged-out user is sent to LoginRegistActivity with request code 106 instead.
 */
class BlogLoveListener implements DayBlogActionListener {
	final GirlSizeActivity activity;

	BlogLoveListener(GirlSizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextClick(final DayBlog dayBlog, final TextView tvLove, int position) {
		if (!PreferencesUtil.getLogin(activity)) {
			activity.startActivityForResult(new Intent(activity, LoginRegistActivity.class), 106);
			return;
		}
		LoveUtils.getInstance().deleteData(dayBlog.getId(), activity, activity.operator, new LoveUtils.AddreCallBack() {
			@Override
			public void success() {
				activity.showToast("取消收藏成功");
				// The flag is set before the adapter refresh so the redrawn row shows the matching
				// icon.
				dayBlog.setIsLove(false);
				// The new count comes from the displayed text, e.g. "12" becomes "11".
				dayBlog.setFollow_count("" + (Integer.parseInt(tvLove.getText().toString()) - 1));
				activity.adapter.notifyDataSetChanged();
			}

			@Override
			public void failure() {
				activity.showToast("取消失败");
			}
		}, "blog");
	}

	@Override
	public void onImageClick(final DayBlog dayBlog, final TextView favoriteCountText, int position, ImageView loveIcon) {
		if (!PreferencesUtil.getLogin(activity)) {
			activity.startActivityForResult(new Intent(activity, LoginRegistActivity.class), 106);
			return;
		}
		LoveUtils.getInstance().addLove(dayBlog.getId(), activity, activity.operator, "blog_id", new LoveUtils.AddreCallBack() {
			@Override
			public void success() {
				activity.showToast("收藏成功");
				dayBlog.setIsLove(true);
				// As with removal, the count is read from the shown text, e.g. "12" becomes "13";
				// text that is not a whole number makes Integer.parseInt throw inside the
				// callback.
				dayBlog.setFollow_count("" + (Integer.parseInt(favoriteCountText.getText().toString()) + 1));
				activity.adapter.notifyDataSetChanged();
			}

			@Override
			public void failure() {
				activity.showToast("收藏失败");
			}
		});
	}
}

/*
 * Applies a successful collect to one row of the activity held by BrandBlogActionListener. The
 * row's blog is marked loved, its follow count is raised by one and it is stored back at its
 * position, then the adapter is refreshed and the icon's animation plays. A failure only shows a
 * toast.
 */
package com.bridalia.o2bra.feedsbra;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.util.LoveUtils;

class FavoriteCallback implements LoveUtils.AddreCallBack {

	final BrandBlogActionListener outer;
	final DayBlog blog;
	final TextView countText;
	final int position;
	final ImageView favIcon;

	FavoriteCallback(BrandBlogActionListener outer, DayBlog blog,
			TextView countText, int position, ImageView favIcon) {
		this.outer = outer;
		this.blog = blog;
		this.countText = countText;
		this.position = position;
		this.favIcon = favIcon;
	}

	@Override
	public void success() {
		outer.activity.showToast("收藏成功");
		blog.setIsLove(true);
		// The count is read from the visible text, not from the blog. For example, "12" becomes
		// "13", and parseInt throws if the text is not a plain integer.
		blog.setFollow_count(""
				+ (Integer.parseInt(countText.getText().toString()) + 1));
		outer.activity.dayBlogs.set(position, blog);
		outer.activity.blogAdapter.notifyDataSetChanged();
		favIcon.setImageResource(2130837887);
		// The cast requires the resource set above to produce an AnimationDrawable.
		outer.activity.favAnimation = (AnimationDrawable) favIcon.getDrawable();
		outer.activity.favAnimation.start();
	}

	@Override
	public void failure() {
		outer.activity.showToast("收藏失败");
	}
}

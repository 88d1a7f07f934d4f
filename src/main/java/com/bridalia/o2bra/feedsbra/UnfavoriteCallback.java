/*
 * Applies a successful uncollect to one row of the activity held by BrandBlogActionListener. The
 * loved flag is cleared and the follow count read from countText is lowered by one, for example
 * from "13" to "12". The blog is then stored back at its position and the adapter is refreshed. A
 * failure only shows a toast.
 */
package com.bridalia.o2bra.feedsbra;

import android.widget.TextView;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.util.LoveUtils;

class UnfavoriteCallback implements LoveUtils.AddreCallBack {

	final BrandBlogActionListener outer;
	final DayBlog blog;
	final TextView countText;
	final int position;

	UnfavoriteCallback(BrandBlogActionListener outer, DayBlog blog,
			TextView countText, int position) {
		this.outer = outer;
		this.blog = blog;
		this.countText = countText;
		this.position = position;
	}

	@Override
	public void success() {
		blog.setIsLove(false);
		blog.setFollow_count(""
				+ (Integer.parseInt(countText.getText().toString()) - 1));
		outer.activity.dayBlogs.set(position, blog);
		outer.activity.showToast("取消收藏");
		outer.activity.blogAdapter.notifyDataSetChanged();
	}

	@Override
	public void failure() {
		outer.activity.showToast("取消失败");
	}

}

/*
 * On success, shows a cancel toast, shows the uncollected icon and hides the collected one; a
 * failure only shows a toast.
 */
package com.bridalia.o2bra.feedseditor;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils.AddreCallBack;

class EditorUncollectCallback implements AddreCallBack {
	
	private final EditorBlogActivity activity;
	
	EditorUncollectCallback(EditorBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success() {
		activity.showToast("取消收藏");
		activity.ivYetCollect.setVisibility(View.GONE);
		activity.ivNotCollect.setVisibility(View.VISIBLE);
	}

	@Override
	public void failure() {
		activity.showToast("取消失败");
	}

}

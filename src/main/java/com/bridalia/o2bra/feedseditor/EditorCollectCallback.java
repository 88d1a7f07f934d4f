/*
 * On a successful collect, shows the collected icon, hides the uncollected one and shows a success
 * toast; a failure only shows a toast and leaves the icons unchanged.
 */
package com.bridalia.o2bra.feedseditor;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils.AddreCallBack;

class EditorCollectCallback implements AddreCallBack {
	
	private final EditorBlogActivity activity;
	
	EditorCollectCallback(EditorBlogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success() {
		activity.ivYetCollect.setVisibility(View.VISIBLE);
		activity.ivNotCollect.setVisibility(View.GONE);
		activity.showToast("收藏成功");
	}

	@Override
	public void failure() {
		activity.showToast("收藏失败");
	}
}

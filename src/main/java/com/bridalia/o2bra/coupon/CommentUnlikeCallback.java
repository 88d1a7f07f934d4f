/*
 * Reverses CommentLikeCallback after a successful unlike: it swaps the buttons back and moves the
 * count, minus one, from repliesLabel to countLabel; e.g. "8" becomes "7".
 */
package com.bridalia.o2bra.coupon;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils;

class CommentUnlikeCallback implements LoveUtils.AddreCallBack {
	final CommentDetailsActivity activity;
	CommentUnlikeCallback(CommentDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void failure() {
		activity.showToast("取消点赞失败");
	}

	@Override
	public void success() {
		// repliesLabel must hold a plain integer, or parseInt throws before any view changes.
		int oldValue = Integer.parseInt(activity.repliesLabel.getText().toString());
		activity.likeButton.setVisibility(View.GONE);
		activity.unlikeButton.setVisibility(View.VISIBLE);
		activity.countLabel.setText(oldValue-1+"");
		activity.showToast("取消点赞成功");
	}

}

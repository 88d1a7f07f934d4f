/*
 * Updates the like controls of CommentDetailsActivity after a successful like, and shows a toast
 * on either outcome.
 */
package com.bridalia.o2bra.coupon;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils;

class CommentLikeCallback implements LoveUtils.AddreCallBack{
	final CommentDetailsActivity activity;
	CommentLikeCallback(CommentDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void failure() {
		activity.showToast("点赞失败");
	}
	@Override
	public void success() {
		//成功后更新显示
		int oldValue = Integer.parseInt(activity.countLabel.getText().toString());
		activity.likeButton.setVisibility(View.VISIBLE);
		activity.unlikeButton.setVisibility(View.GONE);
		activity.repliesLabel.setText(oldValue+1+"");
		activity.showToast("点赞成功");
	}

}

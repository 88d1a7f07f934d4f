/*
 * Updates one friend row after LoveUtils confirms an unlike. The row returns to its not-liked
 * state, the shown count drops by one, and the bean records the new count and state so a later
 * redraw matches.
 */
package com.bridalia.o2bra.coupon;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.entity.FriendListBean;
import com.bridalia.o2bra.util.LoveUtils.AddreCallBack;

class UnlikeSuccessCallback implements AddreCallBack {
	final FriendLikeListener likeListener;
	final TextView likeCount;
	final RelativeLayout likeButton;
	final RelativeLayout unlikeButton;
	final  TextView unLikeCount;
	final FriendListBean bean;


	UnlikeSuccessCallback(FriendLikeListener listener,  TextView likeCountView, RelativeLayout likeView,
			RelativeLayout unlikeView, TextView unLikeCountView, FriendListBean friend) {
		likeListener = listener;
		likeCount = likeCountView;
		likeButton= likeView;
		unlikeButton = unlikeView;
		unLikeCount = unLikeCountView;
		bean = friend;
	}

	@Override
	public void success() {
		// The base number is read from the like-count view and the result goes to the unlike-count
		// view, e.g. "8" gives "7". Non-numeric text makes parseInt throw NumberFormatException.
		int like = Integer.parseInt(likeCount.getText().toString());
		likeButton.setVisibility(View.GONE);
		unlikeButton.setVisibility(View.VISIBLE);
		unLikeCount.setText((like - 1) + "");
		likeListener.activity.showToast("取消点赞成功");
		bean.setLikeCount(like - 1);
		bean.setIsLiked(0);

	}

	@Override
	public void failure() {
		// Failure leaves the views and bean as they were.
		likeListener.activity.showToast("取消点赞失败");
	}
	
}

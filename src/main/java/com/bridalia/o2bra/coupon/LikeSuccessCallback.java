/*
 * Updates one friend row after LoveUtils confirms a like. The row switches to its liked state, the
 * shown count rises by one, and the bean records the new state and count so a later redraw
 * matches.
 */
package com.bridalia.o2bra.coupon;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.entity.FriendListBean;
import com.bridalia.o2bra.util.LoveUtils.AddreCallBack;

class LikeSuccessCallback implements AddreCallBack {
	final FriendLikeListener likeListener;
	final TextView unLikeCount;
	final RelativeLayout likeButton;
	final RelativeLayout unlikeButton;
	final TextView likeCount;
	final FriendListBean bean;


	LikeSuccessCallback(FriendLikeListener listener, TextView unLikeCountView, RelativeLayout likeView,
			RelativeLayout unlikeView, TextView likeCountView, FriendListBean friend) {
		likeListener = listener;
		unLikeCount = unLikeCountView;
		likeButton= likeView;
		unlikeButton = unlikeView;
		likeCount = likeCountView;
		bean = friend;
	}

	@Override
	public void success() {
		// The base number comes from the unlike-count view, e.g. "7" there puts "8" in likeCount.
		// Non-numeric text makes parseInt throw NumberFormatException.
		int like = Integer.parseInt(unLikeCount.getText().toString());
		likeButton.setVisibility(View.VISIBLE);
		unlikeButton.setVisibility(View.GONE);
		likeCount.setText((like + 1) + "");
		likeListener.activity.showToast("点赞成功");
		bean.setIsLiked(1);
		bean.setLikeCount(like + 1);
	}

	@Override
	public void failure() {
		// On failure the views and bean are left unchanged.
		likeListener.activity.showToast("点赞失败");
	}
	
}

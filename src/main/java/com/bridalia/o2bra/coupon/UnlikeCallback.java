/*
 * Applies a successful unlike to one hot-comment row. It reads the old count from countView, hides
 * likedLayout and shows unlikedLayout, writes the count minus one into updatedCountView and
 * updates the row's bean. LikeClickListener passes the liked-state count view as countView and the
 * unliked-state view as updatedCountView.
 */
package com.bridalia.o2bra.coupon;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.entity.FriendListBean;
import com.bridalia.o2bra.util.LoveUtils;

class UnlikeCallback implements LoveUtils.AddreCallBack{
	final LikeClickListener likeClickListener;
	final TextView countView;
	final RelativeLayout likedLayout;
	final RelativeLayout unlikedLayout;
	final TextView updatedCountView;
	final FriendListBean item;
	UnlikeCallback(LikeClickListener likeClickListener, TextView countView, RelativeLayout likedLayout,
			RelativeLayout unlikedLayout, TextView updatedCountView, FriendListBean item) {
		this.likeClickListener = likeClickListener;
		this.countView = countView;
		this.likedLayout = likedLayout;
		this.unlikedLayout = unlikedLayout;
		this.updatedCountView = updatedCountView;
		this.item = item;
	}
	@Override
	public void failure() {
		likeClickListener.hotCommentsCallback.activity.showToast("取消点赞失败");
	}
	@Override
	public void success() {
		int oldValue = Integer.parseInt(countView.getText().toString());
		likedLayout.setVisibility(View.GONE);
		unlikedLayout.setVisibility(View.VISIBLE);
		updatedCountView.setText(oldValue-1+"");
		likeClickListener.hotCommentsCallback.activity.showToast("取消点赞成功");
		// The bean takes the same decremented count and isLiked 0, e.g. 5 becomes 4, so it matches
		// what the row now shows.
		item.setLikeCount(oldValue-1);
		item.setIsLiked(0);
	}

}

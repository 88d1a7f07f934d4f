/*
 * Applies a successful like to one hot-comment row. It reads the old count from countView, shows
 * likedLayout instead of unlikedLayout, writes the count plus one into updatedCountView and
 * records the new state in the row's bean. LikeClickListener passes the unliked-state count view
 * as countView and the liked-state view as updatedCountView.
 */
package com.bridalia.o2bra.coupon;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.entity.FriendListBean;
import com.bridalia.o2bra.util.LoveUtils;

class LikeCallback implements LoveUtils.AddreCallBack{
	final LikeClickListener likeClickListener;
	final TextView countView;
	final RelativeLayout likedLayout;
	final RelativeLayout unlikedLayout;
	final TextView updatedCountView;
	final FriendListBean item;
	LikeCallback(LikeClickListener likeClickListener, TextView countView, RelativeLayout likedLayout,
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
		likeClickListener.hotCommentsCallback.activity.showToast("点赞失败");
	}
	@Override
	public void success() {
		//成功后更新显示
		int oldValue = Integer.parseInt(countView.getText().toString());
		likedLayout.setVisibility(View.VISIBLE);
		unlikedLayout.setVisibility(View.GONE);
		updatedCountView.setText(oldValue+1+"");
		likeClickListener.hotCommentsCallback.activity.showToast("点赞成功");
		// The bean takes isLiked 1 and the same incremented count, e.g. 4 becomes 5 in both
		// places, so it matches what the row now shows.
		item.setIsLiked(1);
		item.setLikeCount(oldValue+1);
	}

}

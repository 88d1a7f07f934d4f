/*
 * Routes like and unlike taps from a friend row to LoveUtils, but only for a logged-in user;
 * otherwise it opens login. Each request carries a callback that holds the row's views and bean,
 * so the row can be updated in place once the server confirms.
 */
package com.bridalia.o2bra.coupon;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.entity.FriendListBean;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.adapter.FriendActionListener;

class FriendLikeListener implements FriendActionListener {
	final ApplyDetailsActivity activity;

	FriendLikeListener(ApplyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLike(FriendListBean bean,
			RelativeLayout likeButton, RelativeLayout unlikeButton,
			TextView likeCount, TextView unLikeCount) {
		if (PreferencesUtil.getLogin(activity)) {
			// The unlike-count view is passed first; LikeSuccessCallback reads its number and
			// writes the incremented value into likeCount.
			LoveUtils.getInstance().addLiked(bean.getId(), activity,
					activity.operator,
					new LikeSuccessCallback(this, unLikeCount, likeButton, unlikeButton,
							likeCount, bean));
		} else {
			activity.startLogin(activity);
		}
	}

	@Override
	public void onUnlike(FriendListBean bean,
			RelativeLayout likeButton, RelativeLayout unlikeButton,
			TextView likeCount, TextView unLikeCount) {
		if (PreferencesUtil.getLogin(activity)) {
			// Here the like-count view goes first, and UnlikeSuccessCallback writes the
			// decremented value into unLikeCount.
			LoveUtils.getInstance().deleteLiked(bean.getId(),
					activity, activity.operator,
					new UnlikeSuccessCallback(this, likeCount, likeButton, unlikeButton,
							unLikeCount, bean));
		} else {
			activity.startLogin(activity);
		}
	}
	

}

/*
 * Routes like and unlike taps from hot-comment rows to LoveUtils, using the ApplyDetailsActivity
 * reached through the hot-comments callback together with its operator. For a signed-in user it
 * calls addLiked or deleteLiked for the bean's id, with a LikeCallback or UnlikeCallback that
 * updates the row on success. Otherwise it starts the login screen and sends no request.
 */
package com.bridalia.o2bra.coupon;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.entity.FriendListBean;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.adapter.FriendActionListener;

class LikeClickListener implements FriendActionListener {
	final HotCommentsCallback hotCommentsCallback;
	LikeClickListener(HotCommentsCallback hotCommentsCallback) {
		this.hotCommentsCallback = hotCommentsCallback;
	}

	@Override
	public void onLike(final FriendListBean item, final RelativeLayout likedLayout,
			final RelativeLayout unlikedLayout, final TextView likedCountView, final TextView unlikedCountView) {
		if (PreferencesUtil.getLogin(hotCommentsCallback.activity)) {
			// The count views are passed crosswise: for a like, the unliked-state view supplies
			// the old count and the liked-state view receives the new one.
			LoveUtils.getInstance().addLiked(item.getId(), hotCommentsCallback.activity, 
					hotCommentsCallback.activity.operator,
					new LikeCallback(this, unlikedCountView, likedLayout, unlikedLayout, likedCountView, item));
		}else {
			hotCommentsCallback.activity.startLogin(hotCommentsCallback.activity);
		}
		
	}

	@Override
	public void onUnlike(final FriendListBean item,
			final RelativeLayout likedLayout , final RelativeLayout unlikedLayout , final TextView likedCountView , final TextView unlikedCountView) {
		if (PreferencesUtil.getLogin(hotCommentsCallback.activity)) {
			// For an unlike the order flips: the old count comes from likedCountView and the
			// decremented value goes to unlikedCountView.
			LoveUtils.getInstance().deleteLiked(item.getId(), hotCommentsCallback.activity, hotCommentsCallback.activity.operator,
					new UnlikeCallback(this, likedCountView, likedLayout, unlikedLayout, unlikedCountView, item));
		}else {
			hotCommentsCallback.activity.startLogin(hotCommentsCallback.activity);
		}
		
	}

}

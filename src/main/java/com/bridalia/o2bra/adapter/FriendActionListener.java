/*
 * Callback for like and unlike taps on a feed row. It receives the entry, both like layouts and
 * both like-count views, so the implementer can update the row in place.
 */
package com.bridalia.o2bra.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.entity.FriendListBean;

public interface FriendActionListener {
    void onLike(FriendListBean bean, RelativeLayout likedLayout, RelativeLayout unlikedLayout, TextView likeCountView, TextView likeCountSecondView);
    void onUnlike(FriendListBean bean, RelativeLayout likedLayout, RelativeLayout unlikedLayout, TextView likeCountView, TextView likeCountSecondView);
}

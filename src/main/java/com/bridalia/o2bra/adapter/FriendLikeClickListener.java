/*
 * Set on a row's likedLayout by FriendListAdapter. It reports a tap as onUnlike, with the row's
 * entry and the like views taken from that row's holder.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;

import com.bridalia.common.entity.FriendListBean;

class FriendLikeClickListener implements View.OnClickListener {
    
    final FriendListAdapter adapter;
    final FriendListBean bean;
    final FriendViewHolder tag;
    
    FriendLikeClickListener(FriendListAdapter adapter, FriendListBean friend, FriendViewHolder holder) {
        super();
        this.adapter = adapter;
        this.bean = friend;
        this.tag = holder;
    }

    @Override
    public void onClick(View view) {

        // A new instance is made on every bind, so the entry here always matches the row's latest
        // bind.
        adapter.listener.onUnlike(bean, tag.likedLayout, tag.unlikedLayout, tag.likeCountView, tag.likeCountSecondView);
    }

}

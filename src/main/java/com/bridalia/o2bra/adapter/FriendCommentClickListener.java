/*
 * Set on a row's unlikedLayout by FriendListAdapter. It reports a tap as onLike, with the row's
 * entry and the like views taken from that row's holder.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;

import com.bridalia.common.entity.FriendListBean;

class FriendCommentClickListener implements View.OnClickListener {
    
    final FriendListAdapter adapter;
    final FriendListBean bean;
    final FriendViewHolder tag;
    
    FriendCommentClickListener(FriendListAdapter adapter, FriendListBean friend, FriendViewHolder holder) {
        super();
        this.adapter = adapter;
        this.bean = friend;
        this.tag = holder;
    }

    @Override
    public void onClick(View view) {

        // The entry and holder were captured when getView last bound this row, so the call targets
        // the entry shown at that moment.
        adapter.listener.onLike(bean, tag.likedLayout, tag.unlikedLayout, tag.likeCountView, tag.likeCountSecondView);
    }

}

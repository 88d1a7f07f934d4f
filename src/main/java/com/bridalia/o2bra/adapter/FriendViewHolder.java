/*
 * Holds one feed row's views. FriendListAdapter.getView fills it right after inflation and stores
 * it as the row's tag, and the click listeners read the like layouts and count views from it.
 */
package com.bridalia.o2bra.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.ui.widget.CircleImageView;

public class FriendViewHolder {
    
    final FriendListAdapter adapter;
    
    public TextView name;
    public TextView content;
    public TextView likeCountView;
    public TextView likeCountSecondView;
    public TextView replyCount;     // 评论数
    public ImageView prizeIcon;
    public ImageView commentIcon;
    public RelativeLayout likedLayout;
    public RelativeLayout unlikedLayout;
    public CircleImageView avatar;
    public TextView time;
    
    public FriendViewHolder(FriendListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
}

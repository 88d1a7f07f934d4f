/*
 * Holds the avatar, name, content and time views of one friend row, so FriendAdapter looks them up
 * only once per inflated row.
 */
package com.bridalia.o2bra.adapter2;

import android.widget.TextView;

import com.bridalia.o2bra.ui.widget.CircleImageView;

/**
 * 朋友圈
 * 
 */
public class FriendViewHolder {
	
	final FriendAdapter adapter;
	
	public CircleImageView avatarView;
	public TextView nameView, contentView;
	TextView timeView;
	
	public FriendViewHolder(FriendAdapter adapter) {
		this.adapter = adapter;
	}
	
}

/*
 * Holds a user row's name, update-time and avatar views. UserListAdapter.getView fills it right
 * after inflation and stores it as the row's tag for reuse.
 */
package com.bridalia.o2bra.adapter;

import android.widget.TextView;

import com.bridalia.o2bra.ui.widget.CircleImageView;

public class UserViewHolder {
    
    final UserListAdapter adapter;
    
    public TextView nameView;
    public TextView updatedView;
    public CircleImageView avatarView;
    
    public UserViewHolder(UserListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    
}

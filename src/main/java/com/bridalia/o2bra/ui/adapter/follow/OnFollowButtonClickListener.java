/*
 * Receives a follow-button tap with the row position, its item and the button.
 */
package com.bridalia.o2bra.ui.adapter.follow;

import com.bridalia.o2bra.ui.widget.follow.FollowButton;

public interface OnFollowButtonClickListener<T> {
    void onFollowButtonClick(int iLayoutPosition,T t, FollowButton followButton);
}

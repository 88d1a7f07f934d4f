/*
 * Callback for a like click, given the item's position, data and view.
 */
package com.bridalia.o2bra.ui.adapter.base;

import android.view.View;

public interface OnLikeClickListener<T> {
    void onLikeClick(int position, T data, View view);
}

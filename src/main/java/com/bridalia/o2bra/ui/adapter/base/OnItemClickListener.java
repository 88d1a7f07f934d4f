/*
 * Callback for an item click, given its position, data and view.
 */
package com.bridalia.o2bra.ui.adapter.base;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T data, View view);
}

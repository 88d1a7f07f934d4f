/*
 * Callback for a click on a list item, given its position, the item and the clicked view.
 */
package com.bridalia.common.listener;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T t, View view);
}

/*
 * Receives the pressed item's position, its data of type T and the view.
 */
package com.bridalia.o2bra.ui.adapter.base;

import android.view.View;

/**
 * 通用recycler longclick事件监听器
 */

public interface OnItemLongClickListener<T> {
    void onItemLongClick(int position, T data, View view);
}

/*
 * Records a size choice on ShoppingCartUpdateActivity: tapping a size view highlights it and saves
 * the view and its size string on the activity. Unlike CartSizeClickListener, it uses the index
 * only to look up the size and does not store it.
 */
package com.bridalia.o2bra.shopping;

import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.model.Skus;

/**
 * 更改规格点击监听器
 */
class UpdateSizeClickListener implements View.OnClickListener {
    final ShoppingCartUpdateActivity activity; // 外部Activity引用
    final TextView view; // 当前点击的View
    /**
     * Index into activity.sizes that matches view.
     */
    final int index; // 当前点击的索引

    UpdateSizeClickListener(ShoppingCartUpdateActivity activity, TextView view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // 1. 规格高亮，其他不高亮
        activity.highlightSize(activity.sizeViews, view);
        // 2. 保存被点击的TextView
        activity.selectedSizeView = view;
        // 3. 保存尺寸
        activity.selectedSize = activity.sizes.get(index).getSize();
    }
}

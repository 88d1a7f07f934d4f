/*
 * Records a size choice on ShoppingCartActivity when one of its size views is tapped. The view is
 * highlighted, and the view, size string and index are saved on the activity. Each listener is
 * bound to one view and its index into activity.sizes.
 */
package com.bridalia.o2bra.shopping;

import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.model.Skus;

/**
 * 购物车规格点击监听器
 */
class CartSizeClickListener implements View.OnClickListener {
    final ShoppingCartActivity activity; // 外部Activity引用
    final TextView view; // 当前点击的View
    /**
     * Index into activity.sizes that matches view.
     */
    final int index; // 当前点击的索引

    CartSizeClickListener(ShoppingCartActivity activity, TextView view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // 1. 规格高亮，其他不高亮
        activity.highlightSize(activity.sizeViews, view);
        // 2. 保存选中的SizeView
        activity.selectedSizeView = view;
        // 3. 保存选中的Size
        activity.selectedSize = activity.sizes.get(index).getSize();
        // 4. 保存选中的下标
        activity.selectedPosition = index;
    }
}

/*
 * Selection listener for the summary list: a row click selects the item and a change deselects it,
 * both through the activity reached via CartLoadCallback.
 */
package com.bridalia.o2bra.shopping;

import com.bridalia.o2bra.common.entity.Cart.CartItem;
import com.bridalia.o2bra.adapter.CartItemActionListener;

/**
 * 数量改变监听器
 */
class QuantityChangeListener implements CartItemActionListener {
    final CartLoadCallback parent; // 外部CartLoadCallback对象

    QuantityChangeListener(CartLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(CartItem item, int position) {
        parent.activity.toggleItemSelection(item, position, true);
    }

    @Override
    public void onItemChange(CartItem item, int position) {
        parent.activity.toggleItemSelection(item, position, false);
    }
}

package com.bridalia.o2bra.shopping;

import com.bridalia.common.entity.Cart.CartItem;
import com.bridalia.o2bra.adapter.CartSelectionListener;

/**
 * 数量改变监听器
 */
class QuantityChangeListener implements CartSelectionListener {
    final CartLoadCallback parent; // 外部CartLoadCallback对象

    QuantityChangeListener(CartLoadCallback parent) {
        this.parent = parent;
    }

    /**
     * A click selects the item and a change deselects it. Both pass the same position to
     * toggleItemSelection.
     */
    @Override
    public void onItemClick(CartItem item, int position) {
        parent.activity.toggleItemSelection(item, position, true);
    }

    @Override
    public void onItemChange(CartItem item, int position) {
        parent.activity.toggleItemSelection(item, position, false);
    }
}

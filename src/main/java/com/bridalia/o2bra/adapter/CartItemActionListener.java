/*
 * Callbacks through which a cart row reports an item change or a click, together with its
 * position.
 */
package com.bridalia.o2bra.adapter;

import com.bridalia.o2bra.common.entity.Cart;

public interface CartItemActionListener {
    void onItemChange(Cart.CartItem item, int position);
    void onItemClick(Cart.CartItem item, int position);
}

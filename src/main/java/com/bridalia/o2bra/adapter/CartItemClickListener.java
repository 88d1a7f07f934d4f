package com.bridalia.o2bra.adapter;

import android.view.View;

import com.bridalia.o2bra.common.entity.Cart;

/**
 * Click handler bound to one cart row; passes the captured item and position to the adapter's
 * listener.
 */
class CartItemClickListener implements View.OnClickListener{
    final CartSummaryAdapter adapter;
    final Cart.CartItem item;
    final int position;
    CartItemClickListener(CartSummaryAdapter adapter, Cart.CartItem item, int position){
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.listener.onItemChange(item, position);
    }
}

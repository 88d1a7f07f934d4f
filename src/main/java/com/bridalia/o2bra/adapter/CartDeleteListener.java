/*
 * Forwards a tap on a row's delete button to the adapter's listener, with the item bound when the
 * row was last drawn.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;

import com.bridalia.o2bra.common.entity.Cart.CartItem;

class CartDeleteListener implements View.OnClickListener {

	final CartAdapter adapter;
	final CartItem item;
	
	CartDeleteListener(CartAdapter adapter, CartItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.listener.delete(item);
	}

}

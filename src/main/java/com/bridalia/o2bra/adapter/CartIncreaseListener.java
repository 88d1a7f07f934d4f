/*
 * Forwards a tap on a row's increase area to the adapter's listener through onIncrease, with the
 * item and the position captured when the row was bound.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;

import com.bridalia.o2bra.common.entity.Cart.CartItem;

class CartIncreaseListener implements View.OnClickListener {

	final CartAdapter adapter;
	final CartItem item;
	final int position;
	
	CartIncreaseListener(CartAdapter adapter, CartItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.listener.onIncrease(item, position);
	}

}

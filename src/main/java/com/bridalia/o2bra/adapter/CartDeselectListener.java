/*
 * Forwards a tap on a selected item's mark to the adapter's listener as a deselect, with that item
 * and the position it was bound at.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;

import com.bridalia.o2bra.common.entity.Cart.CartItem;

class CartDeselectListener implements View.OnClickListener {

	final CartAdapter adapter;
	final CartItem item;
	final int position;
	
	CartDeselectListener(CartAdapter adapter, CartItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.listener.onDeselect(item, position);
	}

}

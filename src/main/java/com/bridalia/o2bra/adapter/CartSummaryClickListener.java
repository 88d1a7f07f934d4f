/*
 * Forwards a tap on a selected item's mark to the summary adapter's listener through onItemChange,
 * with the item and the position it was bound at.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;

import com.bridalia.o2bra.common.entity.Cart.CartItem;

class CartSummaryClickListener implements View.OnClickListener {

	final CartSummaryAdapter adapter;
	final CartItem item;
	final int position;
	
	CartSummaryClickListener(CartSummaryAdapter adapter, CartItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		adapter.listener.onItemChange(item,position);
	}

}

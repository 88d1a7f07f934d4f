/*
 * Forwards a tap on a row's size-edit button to the adapter's listener. It reads the size from the
 * row's size text at tap time and passes the count and price views along with it.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;

import com.bridalia.o2bra.common.entity.Cart.CartItem;

class CartSizeEditListener implements View.OnClickListener {

	final CartAdapter adapter;
	final CartItem item;
	final CartViewHolder holder;
	
	CartSizeEditListener(CartAdapter adapter, CartItem item, CartViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		adapter.listener.onSizeEdit(item, holder.countText, 
				holder.sizeText.getText().toString(),
				holder.priceText);
	}

}

/*
 * Callbacks a cart screen implements to act on row taps. CartAdapter's click handlers each call
 * one of them with the tapped item and, for count or size edits, the row's count and price views.
 */
package com.bridalia.o2bra.adapter;

import android.widget.TextView;

import com.bridalia.o2bra.common.entity.Cart.CartItem;

public interface CartItemListener {

	void onCountEdit(CartItem item, TextView countText, String size, TextView priceText);
	void onSizeEdit(CartItem item, TextView countText, String size, TextView priceText);
	
	void onSelect(CartItem item, int position);
	void onDeselect(CartItem item, int position);
	
	void onIncrease(CartItem item, int position);
	
	void delete(CartItem item);
}

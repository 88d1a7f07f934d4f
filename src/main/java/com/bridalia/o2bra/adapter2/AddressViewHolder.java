/*
 * Caches the name TextView of one address row so AddressAdapter can rebind the row without another
 * view lookup.
 */
package com.bridalia.o2bra.adapter2;

import android.widget.TextView;

/**
 * AddressAdapter 的 ViewHolder
 * 
 */
public class AddressViewHolder {
	
	final AddressAdapter adapter;
	
	public TextView nameView;
	
	public AddressViewHolder(AddressAdapter adapter) {
		this.adapter = adapter;
	}
	
}

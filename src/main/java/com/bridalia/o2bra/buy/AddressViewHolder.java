/*
 * Caches the child views of one address row so they are looked up once per inflated row. The
 * constructor registers the holder as the row's tag, and AddressAdapter.getView relies on that tag
 * to recover the holder when the row is recycled.
 */
package com.bridalia.o2bra.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.R;

/**
 * 收货人地址列表中的每一项
 * 
 */
class AddressViewHolder {
	final AddressAdapter adapter;
	TextView nameText;
	TextView phoneText;
	TextView addressText;
	ImageView editButton;
	ImageView deleteButton;
	ImageView selectedIcon;

	public AddressViewHolder(AddressAdapter adapter,View v) {
		this.adapter = adapter;
		this.nameText = (TextView) v.findViewById(R.id.nameText);
		this.phoneText = (TextView) v.findViewById(R.id.phoneText);
		this.addressText = (TextView) v.findViewById(R.id.addressText);
		this.editButton = (ImageView) v.findViewById(R.id.editButton);
		this.deleteButton = (ImageView) v.findViewById(R.id.deleteButton);
		this.selectedIcon = (ImageView) v.findViewById(R.id.selectedIcon);
		v.setTag(this);
	}
}

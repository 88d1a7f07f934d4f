/*
 * Forwards the address at the stored row position to the adapter's listener for editing, reading
 * the list when clicked.
 */
package com.bridalia.o2bra.buy;

import android.view.View;

class AddressEditClickListener implements View.OnClickListener {
	final AddressAdapter adapter;
	final int position;

	AddressEditClickListener(AddressAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.edit(adapter.addresses.get(position));
	}
}

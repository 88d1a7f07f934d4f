/*
 * Passes the address at the stored row position to the adapter's listener for deletion, reading
 * the list at click time rather than at bind time.
 */
package com.bridalia.o2bra.buy;

import android.view.View;

class AddressDeleteClickListener implements View.OnClickListener {
	final AddressAdapter adapter;
	final int position;

	AddressDeleteClickListener(AddressAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.delete(adapter.addresses.get(position));
	}
}

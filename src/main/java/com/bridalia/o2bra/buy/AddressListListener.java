/*
 * Handles row actions for AddressListActivity. Edit opens InsertAddressActivity with the address
 * as a serialized extra, and delete closes any swiped-open rows before asking the activity to
 * delete.
 */
package com.bridalia.o2bra.buy;

import android.content.Intent;

class AddressListListener implements AddressActionListener {
	final AddressListActivity activity;

	AddressListListener(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void edit(Address address) {
		Intent intent = new Intent(activity, InsertAddressActivity.class);
		intent.putExtra("yt.intent.params1", address);
		activity.startActivity(intent);
	}

	@Override
	public void delete(Address address) {
		activity.listView.closeOpenedItems();
		activity.deleteAddress(address);
	}
}

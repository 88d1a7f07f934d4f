/*
 * Handles the server reply to an address deletion for AddressListActivity. Every outcome closes
 * the loading dialog. Success shows the reply's "message" text as a toast and asks the activity to
 * reload its addresses.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONObject;

class AddressDeleteCallback implements OperatorCallback {
	final AddressListActivity activity;

	AddressDeleteCallback(AddressListActivity activity) {
		this.activity = activity;
	}

	public void error() {
		activity.mLdDialog.dismiss();
	}

	public void failed() {
		activity.mLdDialog.dismiss();
	}

	public void success(List list) {
		activity.mLdDialog.dismiss();
		// Only the first element of the result list is read, and its text must be the JSON reply
		// body.
		String response = list.get(0).toString();
		try {
			JSONObject jsonObject = new JSONObject(response);
			String message = jsonObject.getString("message");
			activity.showToast(message);
			activity.loadAddresses();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// These run even when parsing threw, so the list is redrawn and any swiped-open row is
		// closed either way.
		activity.adapter.notifyDataSetChanged();
		activity.listView.closeOpenedItems();
	}
}

/*
 * Fills AddressListActivity's addressList from the server's "user_addresses" array and refreshes
 * the list view. On error or failure it only closes the loading dialog, so the old list stays in
 * place.
 */
package com.bridalia.o2bra.buy;

import android.view.View;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressListCallback implements OperatorCallback {
	final AddressListActivity activity;

	AddressListCallback(AddressListActivity activity) {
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
		// The list is cleared before parsing. A reply that fails to parse therefore leaves it
		// empty, while the adapter is still notified below.
		activity.addressList.clear();
		String response = list.get(0).toString();
		try {
			JSONObject body = new JSONObject(response);
			JSONArray jsonArray = body.getJSONArray("user_addresses");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject addressJson = jsonArray.getJSONObject(i);
				// Every field is read with getString, so a missing key in any entry throws and
				// ends the loop; the addresses parsed before it remain in the list.
				Address address = new Address(addressJson.getString("id"),
						addressJson.getString("name"),
						addressJson.getString("phone"),
						addressJson.getString("area_name"),
						addressJson.getString("address"),
						addressJson.getString("postcode"));
				activity.addressList.add(address);
			}
			// The view is only ever made visible here, never hidden, so an empty reply leaves its
			// visibility as it was.
			if (activity.addressList != null
					&& !activity.addressList.isEmpty()) {
				activity.listView.setVisibility(View.VISIBLE);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		activity.adapter.notifyDataSetChanged();
	}
}

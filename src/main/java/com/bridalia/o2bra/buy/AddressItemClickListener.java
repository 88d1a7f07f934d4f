/*
 * Reacts to swipes and taps in AddressListActivity's list. Starting to open a row first closes
 * rows left open. A tap either returns the chosen address to the caller or opens it for editing,
 * depending on the activity's isMoreMode flag.
 */
package com.bridalia.o2bra.buy;

import android.app.Activity;
import android.content.Intent;

import com.zalrobex.common.views.swipelistview.BaseSwipeListViewListener;
import com.zalrobex.common.views.swipelistview.SwipeSelection;

import java.io.Serializable;

class AddressItemClickListener extends BaseSwipeListViewListener {
	final AddressListActivity activity;

	AddressItemClickListener(AddressListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStartOpen(int position, int action, boolean right) {
		// Closing open rows before the new one starts opening means a row left open by an earlier
		// swipe is shut when another begins to open.
		activity.listView.closeOpenedItems();
		super.onStartOpen(position, action, right);
	}

	@Override
	public void onItemClick(int position) {
		// Picking mode reuses the activity's own launch intent to carry the address back under
		// "yt.intent.params1". The position is also kept in the static SwipeSelection.position,
		// which is shared by every user of that class.
		if (!activity.isMoreMode) {
			Intent intent = activity.getIntent();
			intent.putExtra("yt.intent.params1",
					(Serializable) activity.addressList.get(position));
			SwipeSelection.position = position;
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			// Edit mode reads the address from the adapter rather than from addressList. It passes
			// the address to InsertAddressActivity under the same extra key, and this activity
			// stays open.
			Address address = (Address) activity.adapter
					.getItem(position);
			Intent intent = new Intent(activity,
					InsertAddressActivity.class);
			intent.putExtra("yt.intent.params1", address);
			activity.startActivity(intent);
		}
	}
}

package com.bridalia.o2bra.buy;

import android.app.Activity;
import android.content.Intent;

import com.zalrobex.common.views.swipelistview.BaseSwipeListViewListener;
import com.zalrobex.common.views.swipelistview.SwipeSelection;

import java.io.Serializable;

/**
 * A tap on an address returns it to the caller in normal mode. When isMoreMode is set, the tap
 * opens the address for editing instead.
 */
class AddressItemClickListener extends BaseSwipeListViewListener {
	final AddressListActivity activity;

	AddressItemClickListener(AddressListActivity addresslistactivity) {
		activity = addresslistactivity;
	}

	@Override
	public void onStartOpen(int i, int j, boolean flag) {
		// Closes any row that is swiped open, so at most one row stays open.
		activity.listView.closeOpenedItems();
		super.onStartOpen(i, j, flag);
	}

	@Override
	public void onItemClick(int i) {
		if (!activity.isMoreMode) {
			Intent intent = activity.getIntent();
			intent.putExtra("yt.intent.params1",
					(Serializable) activity.addressList.get(i));
			// The tapped index is also stored in the shared SwipeSelection.position.
			SwipeSelection.position = i;
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			Address Address = (Address) activity.adapter
					.getItem(i);
			Intent intent = new Intent(activity,
					InsertAddressActivity.class);
			intent.putExtra("yt.intent.params1", Address);
			activity.startActivity(intent);
		}
	}
}

/*
 * On click, resets areaText's background to the white color resource and calls
 * InsertAddressActivity.dismissPicker, the same two steps RegionConfirmListener takes without
 * storing a region.
 */
package com.bridalia.o2bra.buy;

import android.view.View;
import com.bridalia.o2bra.R;

class RegionPickerShowListener implements View.OnClickListener {
	final InsertAddressActivity activity;

	RegionPickerShowListener(InsertAddressActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.areaText.setBackgroundColor(activity.getResources()
				.getColor(R.color.white));
		activity.dismissPicker();
	}
}

package com.bridalia.o2bra.buy;

import android.view.View;

class RegionPickerShowListener implements View.OnClickListener {
	final InsertAddressActivity activity;

	RegionPickerShowListener(InsertAddressActivity insertaddressactivity) {
		activity = insertaddressactivity;
	}

	/**
	 * Closes the picker without applying the wheel selection.
	 */
	public void onClick(View view) {
		activity.areaText.setBackgroundColor(activity.getResources()
				.getColor(0x7f0b00ae));
		activity.dismissPicker();
	}
}

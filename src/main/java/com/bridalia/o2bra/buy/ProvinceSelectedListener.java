/*
 * Cascades a province change through the region picker. When the wheel that fired stops, it loads
 * that province's cities from AddressDao into the wheel held as provinceView. It then loads the
 * towns of the city at that wheel's current item into the wheel held as cityView. The city and
 * town maps, code arrays and name arrays are all stored on InsertAddressActivity, where the other
 * picker listeners read them.
 */
package com.bridalia.o2bra.buy;

import com.zalrobex.common.address.AddressDao;
import com.zalrobex.common.wheel.widgets.WheelScrollListener;
import com.zalrobex.common.wheel.widgets.WheelView;
import com.zalrobex.common.wheel.widgets.adapters.ArrayWheelAdapter;

class ProvinceSelectedListener implements WheelScrollListener {
	final InsertAddressActivity activity;
	final AddressDao regionData;

	final WheelView provinceView;

	final WheelView cityView;

	ProvinceSelectedListener(InsertAddressActivity activity,
			AddressDao regionData, WheelView provinceView, WheelView cityView) {
		this.activity = activity;
		this.regionData = regionData;
		this.provinceView = provinceView;
		this.cityView = cityView;
	}

	@Override
	public void onScrollStarted(WheelView wheelview) {
	}

	@Override
	public void onScrollFinished(WheelView wheelview) {
		// provinceIndex indexes provinceIndexes, so this wheel's items must be in the same order as that
		// array.
		int provinceIndex = wheelview.getCurrentItem();
		// getCities receives the code taken from provinceIndexes, not the wheel position.
		activity.cityMap = regionData
				.getCities(activity.provinceIndexes[provinceIndex]);
		activity.cityIndexes = activity.cityMap
				.get("cityindex");
		activity.cityNames = activity.cityMap
				.get("cityname");
		// Resetting to item 0 after swapping in the new names drops a position that belonged to
		// the previous, possibly longer, array.
		provinceView.setViewAdapter(new ArrayWheelAdapter<>(activity,
				activity.cityNames));
		provinceView.setCurrentItem(0);
		// The town lookup pairs the position read back after the reset with the same province code
		// used for the city lookup.
		int cityIndex = provinceView.getCurrentItem();
		activity.townMap = regionData.getTowns(
				activity.provinceIndexes[provinceIndex],
				activity.cityIndexes[cityIndex]);
		activity.townIndexes = activity.townMap
				.get("townindex");
		activity.townNames = activity.townMap
				.get("townname");
		cityView.setViewAdapter(new ArrayWheelAdapter<>(activity,
				activity.townNames));
		cityView.setCurrentItem(0);
	}
}

/*
 * Refreshes the town level of the region picker when a wheel stops scrolling. It looks up the
 * towns for the current province and city positions through AddressDao and stores the town map,
 * codes and names on InsertAddressActivity. It then loads the names into the wheel held as
 * cityView, back at its first item.
 */
package com.bridalia.o2bra.buy;

import com.zalrobex.common.address.AddressDao;
import com.zalrobex.common.wheel.widgets.WheelScrollListener;
import com.zalrobex.common.wheel.widgets.WheelView;
import com.zalrobex.common.wheel.widgets.adapters.ArrayWheelAdapter;

class CitySelectedListener implements WheelScrollListener {
	final InsertAddressActivity activity;
	final WheelView provinceView;
	final AddressDao regionData;
	final WheelView cityView;

	CitySelectedListener(InsertAddressActivity activity,
			WheelView provinceView, AddressDao regionData,
			WheelView cityView) {
		this.activity = activity;
		this.provinceView = provinceView;
		this.regionData = regionData;
		this.cityView = cityView;
	}

	@Override
	public void onScrollStarted(WheelView wheelview) {
	}

	@Override
	public void onScrollFinished(WheelView wheelview) {
		int provinceIndex = provinceView.getCurrentItem();
		// cityIndex comes from the wheel that fired, so that wheel must be the one listing cityIndexes in
		// the same order.
		int cityIndex = wheelview.getCurrentItem();
		// The wheel positions index the activity's provinceIndexes and cityIndexes arrays, which
		// must already be filled. The codes from those arrays, not the positions themselves, are
		// passed to getTowns.
		activity.townMap = regionData.getTowns(
				activity.provinceIndexes[provinceIndex],
				activity.cityIndexes[cityIndex]);
		// townIndexes and townNames come from the same map, so one wheel position selects matching
		// entries in both; RegionConfirmListener reads them that way.
		activity.townIndexes = activity.townMap
				.get("townindex");
		activity.townNames = activity.townMap
				.get("townname");
		cityView.setViewAdapter(new ArrayWheelAdapter<>(activity,
				activity.townNames));
		// Resetting to item 0 after swapping in the new names drops a position that belonged to
		// the previous, possibly longer, array.
		cityView.setCurrentItem(0);
	}
}

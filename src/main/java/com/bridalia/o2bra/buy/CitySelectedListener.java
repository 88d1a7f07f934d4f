package com.bridalia.o2bra.buy;

import com.zalrobex.common.address.AddressDao;
import com.zalrobex.common.wheel.widgets.WheelScrollListener;
import com.zalrobex.common.wheel.widgets.WheelView;
import com.zalrobex.common.wheel.widgets.adapters.ArrayWheelAdapter;

/**
 * When the city wheel stops, this reloads the town wheel for the current province and city and
 * selects the first town.
 */
class CitySelectedListener implements WheelScrollListener {
	final InsertAddressActivity activity;
	final WheelView provinceView;
	final AddressDao regionData;
	final WheelView cityView;

	CitySelectedListener(InsertAddressActivity insertaddressactivity,
			WheelView wheelview, AddressDao addressdao,
			WheelView wheelview1) {
		activity = insertaddressactivity;
		provinceView = wheelview;
		regionData = addressdao;
		cityView = wheelview1;
	}

	@Override
	public void onScrollStarted(WheelView wheelview) {
	}

	@Override
	public void onScrollFinished(WheelView wheelview) {
		int i = provinceView.getCurrentItem();
		// j comes from the wheel that fired, so that wheel must be the one listing cityIndexes in
		// the same order.
		int j = wheelview.getCurrentItem();
		activity.townMap = regionData.getTowns(
				activity.provinceIndexes[i],
				activity.cityIndexes[j]);
		activity.townIndexes = activity.townMap
				.get("townindex");
		activity.townNames = activity.townMap
				.get("townname");
		cityView.setViewAdapter(new ArrayWheelAdapter<>(activity,
				activity.townNames));
		cityView.setCurrentItem(0);
	}
}

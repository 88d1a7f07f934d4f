/*
 * Cascades the region picker in SettingStatureStepActivity once the wheel it listens on stops.
 * That wheel's item picks a provinceIndexes entry. AddressDao loads its cities into the activity's
 * city fields, shown on the first wheel passed in. The towns of that wheel's first city go into
 * the town fields, shown on the second wheel.
 */
package com.bridalia.o2bra.settings;

import com.zalrobex.common.address.AddressDao;
import com.zalrobex.common.wheel.widgets.OnWheelScrollListener;
import com.zalrobex.common.wheel.widgets.WheelView;
import com.zalrobex.common.wheel.widgets.adapters.ArrayWheelAdapter;

class CityWheelChangedListener implements OnWheelScrollListener {
	final SettingStatureStepActivity activity;
	final AddressDao areaData;
	final WheelView provinceWheel;
	final WheelView cityWheel;

	CityWheelChangedListener(SettingStatureStepActivity activity, AddressDao areaData, WheelView wheel, WheelView wheel2) {
		provinceWheel =wheel;
		cityWheel = wheel2;
		this.activity = activity;
		this.areaData = areaData;

	}
	@Override
	public void onScrollingStarted(WheelView wheel) {

	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		int cit = wheel.getCurrentItem();
		activity.cityMap = areaData.getCities(activity.provinceIndexes[cit]);
		activity.cityIndexes = activity.cityMap.get("cityindex");
		activity.cityNames = activity.cityMap.get("cityname");
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<>(activity,activity.cityNames));
		provinceWheel.setCurrentItem(0);
		// Reads back the item just set to 0, so the towns always come from the first city of the
		// new list.
		int cityItem = provinceWheel.getCurrentItem();
		activity.townMap = areaData.getTowns(activity.provinceIndexes[cit], activity.cityIndexes[cityItem]);
		activity.townIndexes = activity.townMap.get("townindex");
		activity.townNames= activity.townMap.get("townname");
		cityWheel.setViewAdapter(new ArrayWheelAdapter<>(activity,activity.townNames));
		cityWheel.setCurrentItem(0);
		}
}

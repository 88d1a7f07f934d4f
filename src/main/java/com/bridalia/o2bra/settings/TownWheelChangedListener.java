/*
 * Refreshes the town wheel of SettingStatureStepActivity's region picker once the wheel it listens
 * on stops. The province wheel's item and the scrolled wheel's item pick entries from
 * provinceIndexes and cityIndexes. AddressDao then supplies that city's towns into townMap,
 * townIndexes and townNames. The town wheel shows them, reset to its first item.
 */
package com.bridalia.o2bra.settings;

import com.zalrobex.common.address.AddressDao;
import com.zalrobex.common.wheel.widgets.OnWheelScrollListener;
import com.zalrobex.common.wheel.widgets.WheelView;
import com.zalrobex.common.wheel.widgets.adapters.ArrayWheelAdapter;

class TownWheelChangedListener implements OnWheelScrollListener {
	final SettingStatureStepActivity activity;
	final WheelView provinceWheel;
	final AddressDao areaData;
	final WheelView townWheel;

	TownWheelChangedListener(SettingStatureStepActivity activity, WheelView pwv, AddressDao areaData, WheelView wheel) {
		provinceWheel =pwv;
		townWheel = wheel;
		this.activity = activity;
		this.areaData = areaData;

	}
	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		int pro = provinceWheel.getCurrentItem();
		int cit = wheel.getCurrentItem();
		// cityIndexes must already belong to the shown province. Otherwise the index may be out of
		// range or pick a city from another province.
		activity.townMap = areaData.getTowns(activity.provinceIndexes[pro], activity.cityIndexes[cit]);
		activity.townIndexes = activity.townMap.get("townindex");
		activity.townNames= activity.townMap.get("townname");
		townWheel.setViewAdapter(new ArrayWheelAdapter<>(activity,activity.townNames));
		townWheel.setCurrentItem(0);
		}
}

/*
 * Confirms the region picker for InsertAddressActivity. It reads the three wheel positions, looks
 * up the matching codes and names in the activity's arrays, and closes the picker. It then stores
 * the codes and names on the activity, shows the names joined by spaces in areaText and fills the
 * detail field from areaMap.
 */
package com.bridalia.o2bra.buy;

import android.view.View;
import android.widget.EditText;
import com.bridalia.o2bra.R;

import com.zalrobex.common.wheel.widgets.WheelView;

class RegionConfirmListener implements View.OnClickListener {
	final InsertAddressActivity activity;
	final WheelView provinceView;
	final WheelView cityView;
	final WheelView townView;
	final EditText detailEdit;

	RegionConfirmListener(InsertAddressActivity activity,
			WheelView provinceView, WheelView cityView, WheelView townView, EditText detailEdit) {
		this.activity = activity;
		this.provinceView = provinceView;
		this.cityView = cityView;
		this.townView = townView;
		this.detailEdit = detailEdit;
	}

	public void onClick(View view) {
		// The flag is set before any lookup, so it is already true even if an array index below
		// throws.
		activity.useRegionPicker = true;
		// Each wheel position indexes both the code array and the name array of its level; the
		// other listeners fill both from the same map, so codes and names stay paired.
		String provinceIndex = activity.provinceIndexes[provinceView
				.getCurrentItem()];
		String provinceName = activity.provinceNames[provinceView
				.getCurrentItem()];
		String cityIndex = activity.cityIndexes[cityView.getCurrentItem()];
		String cityName = activity.cityNames[cityView.getCurrentItem()];
		String townIndex = activity.townIndexes[townView.getCurrentItem()];
		String townName = activity.townNames[townView.getCurrentItem()];
		// The picker is closed only after every value has been read from the wheels above.
		activity.dismissPicker();
		activity.areaText.setBackgroundColor(activity.getResources()
				.getColor(R.color.white));
		// Codes go to province, city and district, and names go to the matching name fields; the
		// town level is stored as district.
		activity.province = provinceIndex;
		activity.city = cityIndex;
		activity.district = townIndex;
		activity.provinceName = provinceName;
		activity.cityName = cityName;
		activity.districtName = townName;
		// For example, the names "A", "B" and "C" give "A B C". If areaMap holds none of the three
		// names, detailEdit receives the null from the province lookup.
		activity.areaText.setText((new StringBuilder(String
				.valueOf(provinceName))).append(" ").append(cityName)
				.append(" ").append(townName).toString());
		// Fill in the most specific area entry that is known
		if (activity.areaMap.get(townName) != null)
			detailEdit.setText((CharSequence) activity.areaMap.get(townName));
		else if (activity.areaMap.get(cityName) != null)
			detailEdit.setText((CharSequence) activity.areaMap.get(cityName));
		else
			detailEdit.setText((CharSequence) activity.areaMap.get(provinceName));
	}
}

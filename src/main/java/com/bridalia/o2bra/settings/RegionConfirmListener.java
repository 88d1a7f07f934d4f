/*
 * Confirms the three-wheel region picker in SettingStatureStepActivity. Each wheel's current item
 * indexes the activity's matching id and name arrays, so those arrays must still match what each
 * wheel shows. The popup is then dismissed and the three ids and names are copied into the
 * activity's saved fields.
 */
package com.bridalia.o2bra.settings;

import android.view.View;
import android.widget.TextView;

import com.zalrobex.common.wheel.widgets.WheelView;

class RegionConfirmListener implements android.view.View.OnClickListener {
	final SettingStatureStepActivity activity;
	final WheelView provinceWheel;
	final WheelView cityWheel;
	final WheelView townWheel;
	final TextView resultView;

	RegionConfirmListener(SettingStatureStepActivity activity, WheelView pwv, WheelView cwv, WheelView twv,
						  TextView resultText) {
		provinceWheel =pwv;
		cityWheel=cwv;
		townWheel=twv;
		resultView=resultText;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String provinceId = activity.provinceIndexes[provinceWheel.getCurrentItem()];
		String provinceName=activity.provinceNames[provinceWheel.getCurrentItem()];
		String cityId = activity.cityIndexes[cityWheel.getCurrentItem()];
		String cityName=activity.cityNames[cityWheel.getCurrentItem()];
		String townId = activity.townIndexes[townWheel.getCurrentItem()];
		String townName=activity.townNames[townWheel.getCurrentItem()];
		activity.dismissPopup();
		activity.savedJob = provinceId;
		activity.savedBirthday = cityId;
		activity.savedCity = townId;
		activity.savedCup = provinceName;
		activity.savedBrandIds = cityName;
		activity.savedBrandNames = townName;
		// Shows only province and city, e.g. "A B"; the town name is kept in savedBrandNames but
		// not displayed.
		resultView.setText(provinceName + " " + cityName);

	}

}

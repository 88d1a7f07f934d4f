/*
 * Removes the tapped brand from SettingStatureStepActivity's brandList, refreshes the adapter,
 * then rebuilds selectedBrands from the remaining brands.
 */
package com.bridalia.o2bra.settings;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.o2bra.util.StrUtils;

class StatureItemClickListener implements AdapterView.OnItemClickListener {
	final SettingStatureStepActivity activity;

	StatureItemClickListener(SettingStatureStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Removal is by position, so position must index into brandList. On an empty list removal
		// is skipped, but selectedBrands is still cleared and rebuilt.
		if (activity.brandList != null && activity.brandList.size() > 0) {
			activity.brandList.remove(position);
			activity.brandAdapter.notifyDataSetChanged();
		}
		// Only brands with an id are kept as selected ones
		activity.selectedBrands.clear();
		for (int i = 0; i < activity.brandList.size(); i++) {
			if (!StrUtils.isNullStr(activity.brandList.get(i).getId()))
				activity.selectedBrands.add(activity.brandList.get(i));
		}

	}
}

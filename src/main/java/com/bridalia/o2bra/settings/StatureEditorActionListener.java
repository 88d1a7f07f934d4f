/*
 * On the keyboard's Done action, adds the trimmed text of keywordEdit to
 * SettingStatureStepActivity's brandList as a Types with a null id. It then refreshes the adapter
 * and clears the field; blank text adds nothing.
 */
package com.bridalia.o2bra.settings;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.o2bra.util.StrUtils;

class StatureEditorActionListener implements TextView.OnEditorActionListener {
	final SettingStatureStepActivity activity;

	StatureEditorActionListener(SettingStatureStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			String keyword = activity.keywordEdit.getText().toString().trim();
			if (!StrUtils.isNullStr(keyword)) {
				Types brand =new Types();
				brand.setId(null);
				brand.setName(keyword);
				activity.brandList.add(brand);
				activity.brandAdapter.notifyDataSetChanged();
				activity.keywordEdit.getText().clear();
			}
		}
		// Returning false leaves the action unconsumed, so the default Done handling still runs.
		return false;
	}
}

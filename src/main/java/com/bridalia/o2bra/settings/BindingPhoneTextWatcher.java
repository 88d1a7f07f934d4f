/*
 * Keeps BindingActivity's send-code button in step with the phone field, acting only in
 * onTextChanged. While codeRequested is set the watcher leaves the button alone, so typing cannot
 * re-enable it during a countdown.
 */
package com.bridalia.o2bra.settings;

import android.text.Editable;
import android.text.TextWatcher;
import com.bridalia.o2bra.R;

class BindingPhoneTextWatcher implements TextWatcher{
   final BindingActivity activity;

    BindingPhoneTextWatcher(BindingActivity activity) {
    	this.activity = activity;
    }
	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The send button is only enabled for an 11-digit phone number while no countdown runs
		if (!activity.codeRequested) {
			// Reads the field's current text rather than the s argument. For example, 10
			// characters disable the button, 11 enable it and 12 disable it again.
			if (activity.phoneInput.getText().length() == 11 ) {
				activity.sendCodeButton.setEnabled(true);
	            activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.text));
	        } else {
	        	activity.sendCodeButton.setEnabled(false);
	        	activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.title2));
	        }
		}
	}
}

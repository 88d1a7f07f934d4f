/*
 * Enables the send-code button and turns its text white only while the phone field holds exactly
 * 11 characters; at any other length it disables the button and greys the text.
 */
package com.bridalia.o2bra.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.bridalia.o2bra.R;

/**
 * 手机号码输入监听
 */
class PhoneTextWatcher implements TextWatcher {
	final RegistActivity activity;
	PhoneTextWatcher(RegistActivity activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable editable) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count) {
		// While a code request is pending the button is left untouched, so editing the number
		// cannot re-enable it until isSendCode is cleared, for example by
		// SmsCountDownTimer.onFinish.
		if (!activity.isSendCode) {
			// The length is read from the field rather than from s, and only the count is checked
			// here; the number's format is checked later by Config.isCellphone.
			if (activity.phoneEditText.getText().length() == 11) {
				activity.sendCodeTextView.setEnabled(true);
				activity.sendCodeTextView.setTextColor(activity.getResources().getColor(R.color.white_color));
			} else {
				activity.sendCodeTextView.setEnabled(false);
				activity.sendCodeTextView.setTextColor(activity.getResources().getColor(R.color.textcolor_gray));
			}
		}
	}
}

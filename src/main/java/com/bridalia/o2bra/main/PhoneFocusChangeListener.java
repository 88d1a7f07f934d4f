/*
 * Shows the phone field's clear button while the field has focus. Otherwise the button is set to
 * GONE, so it takes no layout space while hidden.
 */
package com.bridalia.o2bra.main;

import android.view.View;

/**
 * 手机编辑输入框焦点变化,和显示隐藏一键清除
 */
class PhoneFocusChangeListener implements View.OnFocusChangeListener {
	final RegistActivity activity;
	PhoneFocusChangeListener(RegistActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.clearPhoneView.setVisibility(View.VISIBLE);
		} else {
			activity.clearPhoneView.setVisibility(View.GONE);
		}
	}
}

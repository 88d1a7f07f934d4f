/*
 * TimerTask that asks the input method service to show the soft keyboard for ContansAddActivity's
 * name field. The service is taken from that field's own context.
 */
package com.bridalia.o2bra.settings;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ContansAddShowKeyboardTask extends TimerTask {
	final ContansAddActivity activity;

	ContansAddShowKeyboardTask(ContansAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.nameInput.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.nameInput, 0);
	}
}

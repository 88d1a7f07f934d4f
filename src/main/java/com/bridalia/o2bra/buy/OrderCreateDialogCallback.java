/*
 * Answers OrderCreateActivity's discard dialog: both answers close the dialog, and only the yes
 * answer also finishes the activity.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.common.view.MyDialog;

class OrderCreateDialogCallback implements MyDialog.DialogCallBack {
	final OrderCreateActivity activity;

	OrderCreateDialogCallback(OrderCreateActivity activity) {
		this.activity = activity;
	}

	public void isNo() {
		activity.discardDialog.dismiss();
	}

	public void isYes() {
		activity.discardDialog.dismiss();
		activity.finish();
	}
}

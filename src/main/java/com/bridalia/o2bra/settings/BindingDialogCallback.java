/*
 * Answers BindingActivity's confirmation dialog: "no" only dismisses the dialog, while "yes"
 * closes the whole activity.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.common.view.MyDialog;

class BindingDialogCallback implements MyDialog.DialogCallBack{
    final BindingActivity activity;

    BindingDialogCallback(BindingActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void isNo() {
		activity.dialog.dismiss();
		
	}

	@Override
	public void isYes() {
		activity.finish();
		
	}

}

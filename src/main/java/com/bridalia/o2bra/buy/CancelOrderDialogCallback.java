/*
 * Answers the cancel-order confirmation. Yes sends the cancel request for the activity's current
 * order, which must be non-null, with the header from PreferencesUtil, and leaves the dialog for
 * CancelOrderCallback to dismiss. No only closes the dialog.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.common.view.MyDialog.DialogCallBack;
import com.bridalia.o2bra.common.gson.Operator;

class CancelOrderDialogCallback implements DialogCallBack {
	final OrderInfoActivity activity;
	final Operator operator;

	CancelOrderDialogCallback(OrderInfoActivity activity, Operator operator) {
		this.activity = activity;
		this.operator = operator;
	}

	@Override
	public void isYes() {
		operator.operator(
				"/purchases/cancel?purchase_id=" + activity.order.getId(),
				null,
				null,
				PreferencesUtil.getHeader(activity.getApplicationContext()), 0,
				new CancelOrderCallback(this));
	}

	@Override
	public void isNo() {
		activity.confirmDialog.dismiss();
	}
}

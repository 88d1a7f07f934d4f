/*
 * Confirms order deletion. Yes closes the dialog and deletes the activity's current order by id,
 * which must already be loaded; no only closes the dialog.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.common.view.MyDialog.DialogCallBack;

class OrderInfoDialogCallback implements DialogCallBack {
	final OrderInfoActivity activity;

	OrderInfoDialogCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void isYes() {
		activity.confirmDialog.dismiss();
		activity.deleteOrder(activity.order.getId());
	}

	@Override
	public void isNo() {
		activity.confirmDialog.dismiss();
	}
}

/*
 * Ends a payment attempt started from OrderCreatedActivity. Each outcome dismisses the loading
 * dialog, then shows a success toast on success and a failure toast on error or failed.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

class OrderCreatedPaymentCallback implements OperatorCallback {
	final OrderCreatedActivity activity;

	OrderCreatedPaymentCallback(OrderCreatedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> result) {
		activity.mLdDialog.dismiss();
		activity.showToast("支付成功");
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		activity.showToast("支付失败");
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		activity.showToast("支付失败");
	}
}

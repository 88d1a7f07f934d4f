/*
 * Reports a payment outcome on OrderInfoActivity with a toast. error and failed also dismiss the
 * loading dialog; success does not.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

class OrderInfoPaymentCallback implements OperatorCallback {
	final OrderInfoActivity activity;

	OrderInfoPaymentCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> result) {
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

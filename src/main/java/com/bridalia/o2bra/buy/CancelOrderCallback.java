/*
 * Reports the result of an order cancellation request. Every outcome dismisses the activity's
 * confirm dialog, which stays open while the request runs. Success also shows a toast and finishes
 * the activity, while error and failed both show the same failure toast.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

class CancelOrderCallback implements OperatorCallback {
	final CancelOrderDialogCallback dialogCallback;

	CancelOrderCallback(CancelOrderDialogCallback dialogCallback) {
		this.dialogCallback = dialogCallback;
	}

	@Override
	public void success(List<?> result) {
		dialogCallback.activity.confirmDialog.dismiss();
		dialogCallback.activity.showToast("取消成功");
		dialogCallback.activity.finish();
	}

	@Override
	public void error() {
		dialogCallback.activity.confirmDialog.dismiss();
		dialogCallback.activity.showToast("取消失败");
	}

	@Override
	public void failed() {
		dialogCallback.activity.confirmDialog.dismiss();
		dialogCallback.activity.showToast("取消失败");
	}
}

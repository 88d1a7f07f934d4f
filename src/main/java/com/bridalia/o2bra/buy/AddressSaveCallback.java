/*
 * Receives the result of saving an address in InsertAddressActivity. Error and failure are logged
 * and close the dialog. Success closes it, shows a fixed toast and finishes the activity.
 */
package com.bridalia.o2bra.buy;

import android.util.Log;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

class AddressSaveCallback implements OperatorCallback {
	final InsertAddressActivity activity;

	AddressSaveCallback(InsertAddressActivity activity) {
		this.activity = activity;
	}

	public void error() {
		Log.i("onion", "error");
		activity.loadingDialog.dismiss();
	}

	public void failed() {
		Log.i("onion", "failed");
		activity.loadingDialog.dismiss();
	}

	public void success(List list) {
		activity.loadingDialog.dismiss();
		// list.get(0) throws if the result list is empty, and that happens before the toast and
		// finish below.
		list.get(0).toString();
		try {
			activity.showToast("保存成功");
			activity.finish();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}

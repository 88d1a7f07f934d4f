/*
 * Handles a paged detail reload for ApplyDetailsActivity. A successful reply replaces detailJson
 * and sends message 2, which makes ApplyDetailsHandler reload comments. An error or failure steps
 * page back and closes the loading dialog.
 */
package com.bridalia.o2bra.coupon;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyDetailsLoadCallback implements OperatorCallback {

	final ApplyDetailsActivity activity;

	ApplyDetailsLoadCallback(ApplyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> backdata) {
		String result = (String) backdata.get(0);
		try {
			activity.detailJson = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.handler.sendEmptyMessage(2);
	}


	@Override
	public void error() {
		// Page never drops below 1: 3 becomes 2, while 1 stays 1.
		if (activity.page > 1) activity.page--;
		activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		if (activity.page > 1) activity.page--;
		activity.mLdDialog.dismiss();
	}
}

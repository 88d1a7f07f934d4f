/*
 * Turns a charge response into a payment screen. When the error field is absent or empty, it
 * stores the charge id as the activity's tradeNo and starts the pingplusplus PaymentActivity with
 * the whole charge JSON, expecting a result under PAY_REQUEST_CODE. Otherwise it shows the error
 * text as a toast.
 */
package com.bridalia.o2bra.buy;

import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentChargeCallback implements OperatorCallback {
	final OrderInfoActivity activity;

	PaymentChargeCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> result) {
		String data = result.get(0).toString();
		try {
			String error = new JSONObject(data).optString("error");
			if (error == null || "".equals(error)) {
				// A charge without an id throws here, so no payment screen is launched.
				activity.tradeNo = new JSONObject(data).getString("id");
				Intent intent = new Intent(activity, PaymentActivity.class);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
				activity.startActivityForResult(intent, OrderInfoActivity.PAY_REQUEST_CODE);
			} else {
				activity.showToast(error);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error() {
	}

	@Override
	public void failed() {
	}
}

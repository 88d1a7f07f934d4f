/*
 * Handles the server check of a chosen coupon in UseVoucherActivity. An empty or absent "error"
 * field returns the coupon to the caller with result code 444 and closes the screen. Otherwise the
 * error text is shown as a toast and the screen stays open.
 */
package com.bridalia.o2bra.buy;

import android.content.Intent;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CouponApplyCallback implements OperatorCallback {
	final UseVoucherActivity activity;
	final int position;

	CouponApplyCallback(UseVoucherActivity uservoucheractivity, int position) {
		activity = uservoucheractivity;
		this.position = position;
	}

	public void error() {
		activity.mLdDialog.dismiss();
	}

	public void failed() {
		activity.mLdDialog.dismiss();
	}

	public void success(List list) {
		String response = (String) list.get(0);
		try {
			// optString yields an empty string when "error" is absent, so a reply without that key
			// counts as accepted.
			String error = new JSONObject(response).optString("error");
			if ("".equals(error)) {
				Intent intent = new Intent();
				// The clicked row is shifted down by one to get the adapter's coupon index; for
				// example, row 3 selects coupon 2.
				intent.putExtra("yt.intent.params_order", activity.couponAdapter
						.getCoupon(position - 1));
				activity.setResult(444, intent);
				activity.finish();
			} else {
				String err = new JSONObject(response).getString("error");
				activity.mLdDialog.dismiss();
				activity.showToast(err);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

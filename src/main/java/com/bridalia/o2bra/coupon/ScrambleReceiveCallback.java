/*
 * Handles the reply to a coupon claim from ScrambleDetailsActivity. The loading dialog is closed
 * before parsing. A reply without an "error" key opens the claim result dialog and reloads the
 * coupon details. Network errors and failures show a try-again toast.
 */
package com.bridalia.o2bra.coupon;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ScrambleReceiveCallback implements OperatorCallback {
	final ScrambleDetailsActivity activity;

	ScrambleReceiveCallback(ScrambleDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> backdata) {
		String result = (String) backdata.get(0);
		activity.mLdDialog.dismiss();
		try {
			JSONObject session = new JSONObject(result);
			// Any response that has an "error" field is treated as a refusal, and its
			// "error" field is shown.
			if (session.has("error")) {
				String errorStr = session.getString("error");
				activity.showToast(errorStr);
			} else {
				activity.showReceiveDialog();
				// loadDetails shows the loading dialog again and requests the current page.
				activity.loadDetails();
			}
		} catch (JSONException e) {
			// An unparsable reply is only logged; the loading dialog was already dismissed above.
			e.printStackTrace();
		}
	}

	@Override
	public void error() {
		activity.showToast("抢领失败，请稍后再试哦！");
		activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		activity.showToast("抢领失败，请稍后再试哦！");
		activity.mLdDialog.dismiss();
	}
}

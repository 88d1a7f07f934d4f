/*
 * Turns the server reply to an answer submission from YourAnswerActivity into feedback for the
 * user. A reply with an "error" key shows that message as a toast. Any other reply that parses
 * opens the success dialog. The activity's loading dialog is closed on every path, including parse
 * failures, network errors and failures.
 */
package com.bridalia.o2bra.coupon;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AnswerSubmitCallback implements OperatorCallback {
	final YourAnswerActivity activity;

	AnswerSubmitCallback(YourAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> backdata) {
		// The first element of backdata is cast to String as the raw JSON reply, so any other
		// element type throws ClassCastException.
		String result = (String) backdata.get(0);
		try {
			JSONObject session = new JSONObject(result);
			if (session.has("error")) {
				String errorStr = session.getString("error");
				activity.mLdDialog.dismiss();
				activity.showToast(errorStr);
			} else {
				activity.mLdDialog.dismiss();
				activity.showSuccessDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.mLdDialog.dismiss();
		}

	}

	@Override
	public void error() {
		activity.showToast("提交失败");
		activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		activity.showToast("提交失败");
		activity.mLdDialog.dismiss();
	}
}

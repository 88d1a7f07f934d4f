/*
 * Reports the outcome of a report submission. A JSON object carrying an "error" key shows that
 * message, and any other object opens the success dialog. An unparseable body only dismisses the
 * loading dialog, while failed or error also show a generic failure toast.
 */
package com.bridalia.o2bra.coupon;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ReportSubmitCallback implements OperatorCallback {
	final ReportActivity activity;
	ReportSubmitCallback(ReportActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void success(List<?> response) {
		String jsonString= (String) response.get(0);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
			// The response is treated as an error only when the object has an "error" key.
			if (jsonObject.has("error")) {
				String message = jsonObject.getString("error");
				activity.showToast(message);
			}else {
				activity.showSuccessDialog();
			}
			activity.mLdDialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
			activity.mLdDialog.dismiss();
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		activity.showToast("举报失败");
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		activity.showToast("举报失败");
	}

}

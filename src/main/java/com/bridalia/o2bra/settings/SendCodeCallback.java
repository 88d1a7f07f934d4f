/*
 * Handles the reply to a verification-code request from BindingActivity. A "status" of "success"
 * shows a toast, disables the send button and starts the activity's countdown timer. Any other
 * status, an error or a failure shows the failure toast. Unparsable JSON is only logged.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback implements OperatorCallback {
	final BindingActivity activity;

	SendCodeCallback(BindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.showToast("发送失败");
	}

	@Override
	public void failed() {
		activity.showToast("发送失败");
	}

	@Override
	public void success(List<?> result) {
		String json = "" + result.get(0);
		try {
			JSONObject object = new JSONObject(json);
			if (object.getString("status").equals("success")) {
				activity.showToast("发送成功");
				activity.sendCodeButton.setEnabled(false);
				activity.countDownTimer.start();
			}
			else {
				activity.showToast("发送失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

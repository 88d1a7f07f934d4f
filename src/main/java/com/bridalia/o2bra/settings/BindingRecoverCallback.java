/*
 * Handles the server's reply to an account-recovery request from BindingActivity. An error, a
 * failure or unparsable JSON shows the retry toast. A reply mentioning "error" shows the server's
 * text. Otherwise a success toast appears and the screen closes.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BindingRecoverCallback implements OperatorCallback {
	final BindingActivity activity;

	BindingRecoverCallback(BindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.showToast("找回失败,请稍后再试");
	}

	@Override
	public void failed() {
		activity.showToast("找回失败,请稍后再试");

	}

	@Override
	public void success(List<?> result) {
		// A null first element becomes "null", which fails to parse as an object and lands in the
		// catch.
		String json = "" + result.get(0);
		try {
			JSONObject object = new JSONObject(json);
			if (object.toString().contains("error")) {
				String msg = object.getString("error");
				activity.showToast(msg);
			} else {
				activity.showToast("找回成功");
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast("找回失败,请稍后再试");
		}
	}

}

/*
 * Handles the server's reply to a phone-binding request from BindingActivity. An error, a failure
 * or an unparsable reply all show the same failure toast. A reply with an "error" key shows that
 * message instead. Any other reply saves the bound phone and closes the screen.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BindPhoneCallback implements OperatorCallback {
	final BindingActivity activity;

	BindPhoneCallback(BindingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.showToast("绑定失败");
	}

	@Override
	public void failed() {
		activity.showToast("绑定失败");
	}

	@Override
	public void success(List<?> result) {
		// Concatenating with "" accepts any element type through toString. A null element becomes
		// the text "null", which is not a JSON object and ends in the catch.
		String json = "" + result.get(0);
		try {
			JSONObject object = new JSONObject(json);
			if (object.has("error")) {
				String msg = object.getString("error");
				activity.showToast(msg);
			} else {
				activity.showToast("绑定成功");
				PreferencesUtil.saveRemindDot(activity, false);
				PreferencesUtil.saveBindPhone(activity, activity.phone);
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast("绑定失败");
		}
	}

}

/*
 * Handles the reply to saving a contact in ContansAddActivity. Every outcome dismisses the loading
 * dialog.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ContansSaveCallback implements OperatorCallback {

	final ContansAddActivity activity;

	ContansSaveCallback(ContansAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.showToast("保存失败");
		activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		activity.showToast("保存失败");
		activity.mLdDialog.dismiss();
	}

	@Override
	public void success(List<?> result) {
		activity.mLdDialog.dismiss();
		String json = (String) result.get(0);
		try {
			JSONObject f = new JSONObject(json);
			String data = f.optString("user_id");
			// optString returns "" when "user_id" is absent. So a reply without that key counts as
			// saved and closes the screen, while any user_id value shows the submit-failure toast.
			if ("".equals(data)) {
				activity.showToast("保存成功");
				activity.finish();
			} else {
				activity.showToast("提交失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}

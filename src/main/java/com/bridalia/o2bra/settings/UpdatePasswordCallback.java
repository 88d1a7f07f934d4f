package com.bridalia.o2bra.settings;

import com.bridalia.common.volley.and.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UpdatePasswordCallback implements OperatorCallback {
	final UpdatePasswordActivity activity;

	UpdatePasswordCallback(UpdatePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.showToast("修改失败");
		activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		activity.showToast("修改失败");
		activity.mLdDialog.dismiss();
	}

	@Override
	public void success(List<?> result) {
		String json = (String) result.get(0);
		activity.mLdDialog.dismiss();
		try {
			JSONObject f = new JSONObject(json);
			if ("不好意思亲，密码错误".equals(f.optString("error"))) {
				activity.showToast("不好意思亲，密码错误");
			} else {
				activity.showToast("修改成功");
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

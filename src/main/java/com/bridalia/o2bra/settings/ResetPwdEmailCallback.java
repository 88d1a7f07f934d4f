package com.bridalia.o2bra.settings;

import com.bridalia.common.volley.and.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPwdEmailCallback implements OperatorCallback {
	final UpdatePwdEmailActivity activity;

	ResetPwdEmailCallback(UpdatePwdEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void success(List<?> result) {
		String json = (String) result.get(0);
		try {
			JSONObject f = new JSONObject(json);
			String error = f.optString("error");
			activity.mLdDialog.dismiss();
			if ("不好意思亲，用户不存在".equals(error)) {
				activity.showToast("不好意思亲，用户不存在");
			} else {
				activity.showToast("重置密码已经发送至您的邮箱");
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

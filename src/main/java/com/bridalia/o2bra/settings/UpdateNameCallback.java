/*
 * Handles the reply to a name change from UpdateNameActivity. An error or a failure shows a
 * failure toast. On success the "user" object's name and avatar are saved with PreferencesUtil,
 * then a success toast appears and the screen closes.
 */
package com.bridalia.o2bra.settings;

import android.util.Log;

import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateNameCallback implements OperatorCallback {
	final UpdateNameActivity activity;

	UpdateNameCallback(UpdateNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.showToast("修改失败");
	}

	@Override
	public void failed() {
		activity.showToast("修改失败");
	}

	@Override
	public void success(List<?> result) {
		Log.i("infos", result.get(0).toString());
		String json = (String) result.get(0);
		try {
			// If "user", "name" or "avatar" is missing, the JSONException is only logged. Nothing
			// is saved and the screen stays open.
			JSONObject userJson = new JSONObject(json).getJSONObject("user");
			String name = userJson.getString("name");
			String avatar = userJson.getString("avatar");
            PreferencesUtil.saveUserInfo(activity.getApplicationContext(), name,
                    avatar);
			activity.showToast("修改成功");
		    activity.finish();
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Parses a password-login reply and, when it holds a "user" object, stores that account as the
 * logged-in session and closes the login screen. The first list element must be the raw JSON
 * string. If the screen was opened with the islogin extra, it returns result code 188 and sets
 * Tapplication.isBack before finishing. A missing "user" shows the wrong-credentials toast, and a
 * JSON error, including a missing required key, shows the login-failed toast. error and failed
 * contain no code, so the user sees no message for those outcomes.
 */
package com.bridalia.o2bra.main;

import android.content.Intent;
import android.util.Log;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.util.BroadcastReceiverUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆回掉监听
 */
class LoginCallback implements OperatorCallback {
	final LoginRegistActivity activity;
	LoginCallback(LoginRegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> list) {
		String data = (String) list.get(0);
		try {
			// optJSONObject returns null instead of throwing when "user" is absent or not an
			// object, and that null leads to the wrong-credentials branch.
			JSONObject userJson = new JSONObject(data).optJSONObject("user");
			if (userJson != null && !"".equals(userJson)) {
				String name = userJson.getString("name");
				String avatar = userJson.getString("avatar");
				String authToken = userJson.getString("auth_token");
				String id = userJson.getString("id");
				activity.showToast("登录成功");
				Log.i("mingku", "user id=" +  userJson.optString("id"));
				//登录成功后发送用户信息更改广播
				BroadcastReceiverUtils.sendBroadcast(activity);
				// The broadcast and saveBindInfo run before the preference writes. The required
				// string fields are read above, before anything is shown or written.
				activity.saveBindInfo(userJson);
				Intent intent = activity.getIntent();
				boolean isloginIntent = intent.getBooleanExtra("feedbra.intent.activity.islogin", false);
				PreferencesUtil.saveUserInfo(activity.getApplicationContext(),name,avatar);
				PreferencesUtil.saveLogin(activity.getApplicationContext(), true);
				// A non-numeric id raises NumberFormatException, which the JSONException catch
				// below does not cover.
				PreferencesUtil.saveUserId(activity.getApplicationContext(),Integer.parseInt(id));
				PreferencesUtil.saveSino(activity.getApplicationContext(), false);
				PreferencesUtil.saveHeader(activity.getApplication(),authToken);
				//如果登陆成功取得成功的结果
				if (isloginIntent) {
					Intent in = new Intent();
					Tapplication.isBack = true;
					activity.setResult(188, in);
					activity.finish();
				} else {
					activity.finish();
				}
			} else {
				activity.showToast("用户名或者密码不正确");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showToast("登录失败");
		}
	}
	@Override
	public void error() {
		//获取数据失败
	}

	@Override
	public void failed() {
		//其他错误
	}
}

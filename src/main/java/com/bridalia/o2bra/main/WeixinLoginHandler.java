/*
 * Turns WeChat login outcome codes from WeixinLoginListener and WeixinLoginCallback into toasts or
 * a stored session: 2 is cancel, 3 is failure. Code 4 reads "user" from bindInfo, saves it,
 * broadcasts the change, writes session preferences with the sino flag set to true, and finishes.
 * Unlike the Weibo handler it sets no result code and leaves Tapplication.isBack unchanged.
 */
package com.bridalia.o2bra.main;

import android.os.Handler;
import android.os.Message;

import com.bridalia.common.util.BroadcastReceiverUtils;
import com.bridalia.common.util.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**微信的登陆接口回掉处理*/
class WeixinLoginHandler extends Handler {
	final LoginRegistActivity activity;
	WeixinLoginHandler(LoginRegistActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			// Code 4 with a null bindInfo does nothing, and codes other than 2, 3 and 4 are
			// ignored silently.
			if (activity.bindInfo != null) {
				// The success toast and the login flag come only after "user" and its keys are parsed.
				try {
					JSONObject userJson = activity.bindInfo.getJSONObject("user");
					activity.saveBindInfo(userJson);
					//登录成功后发送用户信息更改广播
					BroadcastReceiverUtils.sendBroadcast(activity);
					PreferencesUtil.saveUserInfo(activity.getApplicationContext(),userJson.getString("name"),userJson.getString("avatar"));
					PreferencesUtil.saveUserId(activity.getApplicationContext(),Integer.parseInt(userJson.getString("id")));
					PreferencesUtil.saveSino(activity.getApplicationContext(), true);
					PreferencesUtil.saveHeader(activity.getApplication(),userJson.getString("auth_token"));
					activity.showToast("微信登陆成功");
					PreferencesUtil.saveLogin(activity.getApplicationContext(),true);
					activity.finish();
				} catch (JSONException e) {
					e.printStackTrace();
					activity.showToast("微信登陆失败");
				}
			}
			break;
		case 2:
			activity.showToast("取消微信登陆");
			break;
		case 3:
			activity.showToast("微信登陆失败");
			break;
		}
	}
}

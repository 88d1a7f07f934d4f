/*
 * Turns the Weibo login outcome codes, posted by WeiboLoginListener and WeiboLoginCallback, into
 * toasts or a stored session. It runs on the looper of the thread that created it. For code 2 it
 * reads "user" from the activity's bindInfo, saves the bind info, broadcasts the change, writes
 * session preferences with the sino flag set to true, then returns result code 188 with
 * Tapplication.isBack set and finishes.
 */
package com.bridalia.o2bra.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.util.BroadcastReceiverUtils;
import com.bridalia.common.util.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博的登陆结果处理
 */
class WeiboLoginHandler extends Handler {
	final LoginRegistActivity activity;
	WeiboLoginHandler(LoginRegistActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// Codes: 1 is an authorization error, 2 is success, 3 is cancelled, 4 is server error.
		switch (msg.what) {
		case 1:
			activity.showToast("微博登陆失败");
			break;
		case 2:
			// Code 2 with a null bindInfo does nothing, not even a toast.
			if (activity.bindInfo != null) {
				// The login flag is saved only after "user" and its keys are parsed.
				try {
					JSONObject userJson = activity.bindInfo.getJSONObject("user");
					activity.saveBindInfo(userJson);
					//登录成功后发送用户信息更改广播
					BroadcastReceiverUtils.sendBroadcast(activity);
					PreferencesUtil.saveUserInfo(activity.getApplicationContext(),userJson.getString("name"),userJson.getString("avatar"));
					// A non-numeric id raises NumberFormatException, which the JSONException catch
					// does not cover.
					PreferencesUtil.saveUserId(activity.getApplicationContext(),Integer.parseInt(userJson.getString("id")));
					PreferencesUtil.saveSino(activity.getApplicationContext(), true);
					PreferencesUtil.saveHeader(activity.getApplication(),userJson.getString("auth_token"));
					PreferencesUtil.saveLogin(activity.getApplicationContext(),true);
					Intent in = new Intent();
					Tapplication.isBack = true;
					activity.setResult(188,in);
					activity.finish();
				} catch (JSONException e) {
					e.printStackTrace();
					activity.showToast("服务端验证异常");
				}
			}
			break;
		case 3:
			activity.showToast("微博登陆已取消");
			break;
		case 4:
			activity.showToast("服务端验证异常");
			break;
		default:
			break;
		}
	}
}

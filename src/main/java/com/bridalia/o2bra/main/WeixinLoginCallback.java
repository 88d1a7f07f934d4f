/*
 * Turns the /auth/weixin_callback reply into a code for the activity's handler. A parseable first
 * list element is stored as bindInfo and posts 4. A JSON error, error() or failed() posts 3, which
 * WeixinLoginHandler shows as the login-failed toast.
 */
package com.bridalia.o2bra.main;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆回掉
 */
class WeixinLoginCallback implements OperatorCallback {
	final WeixinLoginListener listener;
	WeixinLoginCallback(WeixinLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public void success(List<?> list) {
		String response =  (String)list.get(0);
		 try {
			listener.activity.bindInfo = new JSONObject(response);
			listener.activity.handler.sendEmptyMessage(4);
		} catch (JSONException e) { e.printStackTrace();
			listener.activity.handler.sendEmptyMessage(3);
		} 

	}

	@Override
	public void error() {
		listener.activity.handler.sendEmptyMessage(3);
	}

	@Override
	public void failed() {
		listener.activity.handler.sendEmptyMessage(3);
	}
}

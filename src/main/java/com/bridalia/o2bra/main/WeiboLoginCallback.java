package com.bridalia.o2bra.main;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录回掉
 */
class WeiboLoginCallback implements OperatorCallback {
	final WeiboLoginListener listener;
	WeiboLoginCallback(WeiboLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public void success(List<?> list) {
		try {
			// The first list element is the raw JSON string. If parsing fails, message 4 is sent
			// instead of message 2.
			listener.activity.bindInfo = new JSONObject((String)list.get(0));
			listener.activity.messageHandler.sendEmptyMessage(2);
		} catch (JSONException e) {	e.printStackTrace(); listener.activity.messageHandler.sendEmptyMessage(4); }

	}

	@Override
	public void error() {
		// error and failed both map to 4, which is shown as a server verification error.
		listener.activity.messageHandler.sendEmptyMessage(4);

	}

	@Override
	public void failed() {
		listener.activity.messageHandler.sendEmptyMessage(4);

	}

}

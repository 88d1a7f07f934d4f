/*
 * Receives the Weibo SDK result. Cancel posts code 3 and error posts code 1 to the activity's
 * messageHandler. Completion sends the platform's access token and the device id to
 * /auth/weibo_callback, and WeiboLoginCallback turns the reply into code 2 or 4.
 */
package com.bridalia.o2bra.main;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.common.gson.Operator;

import java.util.HashMap;

/**
 * 微博登录监听
 */
class WeiboLoginListener implements PlatformActionListener {
	final LoginRegistActivity activity;
	WeiboLoginListener(LoginRegistActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancel(Platform platform, int action) {
		//取消登陆
		activity.messageHandler.sendEmptyMessage(3);

	}
	
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> hashMap) {
		// The token is read from the platform's stored db, not from the hashMap argument.
		String access_token = activity.weiboPlatform.getDb().getToken();
		new Operator().operator("/auth/weibo_callback?access_token="
				+ access_token +"&device_id=" + Tapplication.DeviceId, null, null, null, 0, new WeiboLoginCallback(this));
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		//错误处理
		activity.messageHandler.sendEmptyMessage(1);
	}

}

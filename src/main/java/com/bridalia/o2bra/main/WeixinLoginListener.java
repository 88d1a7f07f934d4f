/*
 * Receives WeChat SDK callbacks and acts only on the user-info action. There, error posts 3,
 * cancel posts 2, and completion sends the stored access token, device id and openid to
 * /auth/weixin_callback. Errors for any action still print their stack trace.
 */
package com.bridalia.o2bra.main;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bridalia.common.base.Tapplication;

import java.util.HashMap;

/**
 * 微信登陆接口回掉
 */
class WeixinLoginListener implements PlatformActionListener {

	 final LoginRegistActivity activity;
	 WeixinLoginListener(LoginRegistActivity activity) {
		this.activity = activity;
	}
	  @Override
	  public void onError(Platform platform, int i, Throwable throwable)
	  {
	    // 在这个方法填写出错后的处理操作
	    if (i == Platform.ACTION_USER_INFOR) {
	     activity.handler.sendEmptyMessage(3);
	    }
	    throwable.printStackTrace();
	  }

	  @Override
	  public void onCancel(Platform platform, int i)
	  {
	    // 在这个方法填写取消后的处理操作
	    if (i == Platform.ACTION_USER_INFOR) {
	    activity.handler.sendEmptyMessage(2);
	    }
	  }

	  @Override
	  public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap)
	  {
		  // 在这个方法填写请求成功后的处理操作
		  if (action == Platform.ACTION_USER_INFOR) {
			  // The token and openid come from the platform's stored db after authorization, not
			  // from the hashMap argument.
			  String access_token = activity.wechatPlatform.getDb().getToken();
			  String id = activity.wechatPlatform.getDb().getUserId();
			  // Uses the activity's shared operator instance, and WeixinLoginCallback handles the
			  // reply.
			  activity.operator.operator("/auth/weixin_callback?access_token="
					+ access_token +"&device_id=" + Tapplication.DeviceId
					+ "&openid=" + id , null, null, null, 0, new WeixinLoginCallback(this));
			//获取用户信息处理 说明认证成功
		  }
	  }
}

/*
 * Handles the HTTP reply to the signup post. It dismisses the loading dialog, decodes the body as
 * UTF-8 JSON, and either shows the server's "error" text or stores the new user's name, avatar, id
 * and auth token as a logged-in session. When the activity was opened with the isregist extra, it
 * returns result code 188, sets Tapplication.isBack and finishes; otherwise the registration
 * screen stays open after success. JSON errors are only printed, so no toast appears for them.
 */
package com.bridalia.o2bra.main;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.util.PreferencesUtil;

import java.io.UnsupportedEncodingException;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册回调方法
 */
class SignupResponseHandler extends AsyncHttpResponseHandler {
	final RegistActivity activity;
	SignupResponseHandler(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// The dialog is dismissed first, so it closes even if decoding or parsing fails below.
			activity.mLdDialog.dismiss();
			String response = new String(responseBody, "UTF-8");    
			Intent intent = activity.getIntent();
			boolean isloginIntent = intent.getBooleanExtra("feedbra.intent.activity.isregist", false);
			try {
				JSONObject responseJson = new JSONObject(response);
				// optJSONObject yields null rather than throwing when "user" is missing; it is
				// read only on the no-error branch.
				JSONObject userJson = responseJson.optJSONObject("user");
				// This branch is taken when the response has an "error" key.
				// getString then requires an "error" key.
				if( responseJson.has("error")) {
					activity.showToast(responseJson.getString("error"));
				} else {
					activity.showToast("注册成功");
					String name = userJson.getString("name");
					String avatar  = userJson.getString("avatar");
					String id = userJson.getString("id");
					PreferencesUtil.saveUserInfo(activity.getApplicationContext(),name,avatar);
					PreferencesUtil.saveLogin(activity.getApplicationContext(), true);
					// A non-numeric id raises NumberFormatException, which neither catch here
					// covers.
					PreferencesUtil.saveUserId(activity.getApplicationContext(), Integer.parseInt(id));
					PreferencesUtil.saveHeader(activity.getApplication(),userJson.getString("auth_token"));
					PreferencesUtil.saveSino(activity.getApplicationContext(), false);
					//如果注册成功取得成功的结果
					if (isloginIntent) {
						Intent in = new Intent();
						Tapplication.isBack = true;
						activity.setResult(188, in);
						activity.finish();
					}
				}
			} catch (JSONException e) {e.printStackTrace(); }
		} catch (UnsupportedEncodingException e) { e.printStackTrace(); }
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// This toast appears for any failure status or network error, whatever the cause.
		activity.showToast("头像上传失败");
		activity.mLdDialog.dismiss();
	}

}

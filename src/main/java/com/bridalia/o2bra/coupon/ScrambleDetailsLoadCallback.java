/*
 * Handles the main coupon-details response for ScrambleDetailsActivity: it parses the body into
 * couponJson, empties the friends list and sends message 1 so the handler renders the coupon. A
 * parse failure, a failed request and an error all dismiss the loading dialog and hide friendList.
 */
package com.bridalia.o2bra.coupon;

import android.view.View;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ScrambleDetailsLoadCallback implements OperatorCallback{
	final ScrambleDetailsActivity activity;
	ScrambleDetailsLoadCallback(ScrambleDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void success(List<?> response) {
		activity.responseText = (String) response.get(0);
		try {
			activity.couponJson = new JSONObject(activity.responseText);
		} catch (JSONException e1) {
			e1.printStackTrace();
			// Returning after failed() means message 1 is only ever sent with a freshly parsed
			// couponJson.
			failed();
			return;
		}
		if (activity.friends!=null && activity.friends.size()>0) {
			activity.friends.clear();
		}
		// 发送消息解析
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		activity.friendList.setVisibility(View.GONE);
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		activity.friendList.setVisibility(View.GONE);
	}

}

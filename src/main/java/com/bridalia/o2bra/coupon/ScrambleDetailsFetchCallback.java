/*
 * Stores the raw coupon-details response and its parsed JSONObject on ScrambleDetailsActivity,
 * then sends message 2 so the handler calls parseUsers; the handler also dismisses the loading
 * dialog.
 */
package com.bridalia.o2bra.coupon;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ScrambleDetailsFetchCallback implements OperatorCallback {
	final ScrambleDetailsActivity activity;
	ScrambleDetailsFetchCallback(ScrambleDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void success(List<?> response) {
		activity.responseText = (String) response.get(0);
		try {
			// If parsing fails, the exception is only printed: couponJson keeps its earlier value
			// and message 2 is still sent.
			activity.couponJson = new JSONObject(activity.responseText);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// 发送消息解析
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
	}

}

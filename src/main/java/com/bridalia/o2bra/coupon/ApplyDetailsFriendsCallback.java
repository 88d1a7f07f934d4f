/*
 * Stores the topic detail reply in ApplyDetailsActivity and sends message 1 to
 * ApplyDetailsHandler, which fills the header and then loads comments. On error or failure only
 * the loading dialog is closed.
 */
package com.bridalia.o2bra.coupon;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ApplyDetailsFriendsCallback implements OperatorCallback {

	final ApplyDetailsActivity activity;

	ApplyDetailsFriendsCallback(ApplyDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> backdata) {
		String result = (String) backdata.get(0);
		try {
			activity.detailJson = new JSONObject(result);
		} catch (JSONException e) {
			// If parsing fails, detailJson keeps its earlier value, but message 1 is still sent
			// below.
			e.printStackTrace();
		}
		if (activity.comments != null && activity.comments.size() > 0) {
			activity.comments.clear();
		}
		activity.handler.sendEmptyMessage(1);
	}


	@Override
	public void error() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}
}

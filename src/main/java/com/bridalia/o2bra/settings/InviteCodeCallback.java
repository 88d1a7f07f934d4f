/*
 * Loads the invite code for InviteFriendsActivity. Every outcome dismisses the loading dialog, and
 * a successful reply fills inviteCodeText.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class InviteCodeCallback implements OperatorCallback {
	final InviteFriendsActivity activity;

	InviteCodeCallback(InviteFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
	}

	@Override
	public void success(List<?> result) {
		activity.mLdDialog.dismiss();
		String json = (String) result.get(0);
		try {
			JSONObject object = new JSONObject(json);
			// optString yields an empty string when "code" is missing, so the label is blanked
			// rather than an exception raised. A non-JSON reply is only logged.
			activity.inviteCodeText.setText(object.optString("code"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Finishes a contact deletion on AddContansActivity, and every outcome first dismisses the loading
 * dialog. A "message" equal to "success" shows a toast and reloads the contacts; any other value
 * shows the failure toast.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONObject;

class ContansDeleteCallback implements OperatorCallback {
	final AddContansActivity activity;

	ContansDeleteCallback(AddContansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		activity.showToast("删除失败，请稍后再试");
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		activity.showToast("删除失败，请稍后再试");
	}

	@Override
	public void success(List<?> result) {
		activity.mLdDialog.dismiss();
		String json = result.get(0).toString();
		try {
			JSONObject job = new JSONObject(json);
			if (job.getString("message").equals("success")) {
				activity.showToast("删除成功");
				activity.loadContacts();
			} else
				activity.showToast("删除失败，请稍后再试");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after every success reply, whether or not it parsed.
		activity.contactAdapter.notifyDataSetChanged();

	}

}

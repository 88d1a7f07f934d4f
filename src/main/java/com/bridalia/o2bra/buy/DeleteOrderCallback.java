/*
 * Handles the delete-order response, which is expected as a JSON string in the first result
 * element. Only a message equal to 成功 shows a toast and closes the activity. Any other message, or
 * JSON that cannot be parsed, leaves the screen as it is.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteOrderCallback implements OperatorCallback {
	final OrderInfoActivity activity;

	DeleteOrderCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> result) {
		// {"message":"成功"}
		String json = (String) result.get(0);
		try {
			JSONObject obj = new JSONObject(json);
			String message = obj.getString("message");
			if ("成功".equals(message)) {
				activity.showToast("删除成功");
				activity.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void error() {
	}

	@Override
	public void failed() {
	}
}

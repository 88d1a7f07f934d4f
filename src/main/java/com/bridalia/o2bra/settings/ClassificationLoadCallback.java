/*
 * Parses the "product_types" array of a successful reply into Types objects. These are appended to
 * the shared Tapplication.types list. The handler then gets a message with arg1 set to 1 so the
 * labels are filled. Errors and failures are ignored, and a JSONException is only logged.
 */
package com.bridalia.o2bra.settings;

import android.os.Message;

import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ClassificationLoadCallback implements OperatorCallback {
	final ClassificationActivity activity;

	ClassificationLoadCallback(ClassificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
	}

	@Override
	public void failed() {
	}

	@Override
	public void success(List<?> result) {
		String json = (String) result.get(0);
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray("product_types");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject type = jsonArray.getJSONObject(i);
				Types types = new Types();
				types.setId(type.getString("id"));
				types.setName(type.getString("name"));
				Tapplication.types.add(types);
			}
			Message msg = new Message();
			msg.arg1 = 1;
			// Calling handleMessage directly runs it at once on the current thread instead of
			// queuing it on the handler's looper.
			activity.handler.handleMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

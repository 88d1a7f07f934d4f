/*
 * Parses the "status" array of a shipment-tracking reply into LogisticsStatus entries and appends
 * them to LogisticsActivity's statusList. It then gives the activity's handler message code 1, the
 * code LogisticsHandler acts on to lay the entries out in the list view.
 */
package com.bridalia.o2bra.buy;

import android.os.Message;

import com.bridalia.common.entity.LogisticsStatus;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LogisticsCallback implements OperatorCallback {
	final LogisticsActivity activity;

	LogisticsCallback(LogisticsActivity loisticsactivity) {
		activity = loisticsactivity;
	}

	public void error() {
		activity.mLdDialog.dismiss();
	}

	public void failed() {
		activity.mLdDialog.dismiss();
	}

	public void success(List list) {
		String response = (String) list.get(0);
		activity.mLdDialog.dismiss();
		try {
			JSONArray jsonArray = new JSONObject(response).getJSONArray("status");
			// Entries are appended without clearing statusList first, so a second reply adds to
			// the earlier entries.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject statusJson = jsonArray.getJSONObject(i);
				LogisticsStatus logisticsStatus = new LogisticsStatus();
				logisticsStatus.setTime(statusJson.getString("time"));
				logisticsStatus.setContext(statusJson.getString("context"));
				logisticsStatus.setFtime(statusJson.getString("ftime"));
				activity.statusList.add(logisticsStatus);
			}
			// handleMessage is called directly rather than posted, so it runs at once on the
			// thread delivering this callback. If the array or any field is missing, the handler
			// is never reached.
			Message message = new Message();
			message.what = 1;
			activity.handler.handleMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

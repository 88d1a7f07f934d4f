/*
 * Writes each entry's "status" text from the response's status array into nameViews by index. It
 * then sends message 4 so the handler loads favorites next.
 */
package com.bridalia.o2bra.feedsbra;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StatusLoadCallback implements OperatorCallback{

	final FeedBraInfoActivity activity;
	
	StatusLoadCallback(FeedBraInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void success(List<?> result) {

		String jsonString = (String) result.get(0);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray statusObject = jsonObject.optJSONArray("status");
			// A missing status array skips the loop but still sends message 4, so the load chain
			// continues.
			if(statusObject != null){
				for (int i = 0; i < statusObject.length(); i++) {
					JSONObject itemObject = statusObject.getJSONObject(i);
					activity.nameViews.get(i).setText(itemObject.optString("status"));
				}
			}
			activity.handler.sendEmptyMessage(4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}

	@Override
	public void failed() {

	}

	@Override
	public void error() {

	}

}

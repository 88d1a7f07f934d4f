/*
 * Reads the "count" field of a JSON response into the activity's typeName and shows it in
 * visitText. A missing key gives an empty string through optString, and a parse error is only
 * printed.
 */
package com.bridalia.o2bra.feedsbra;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CountLoadCallback implements OperatorCallback{

	final FeedBraInfoActivity activity;
	
	CountLoadCallback(FeedBraInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void success(List<?> result) {
		String jsonString = (String) result.get(0);
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			activity. typeName = jsonObject.optString("count");
			activity.visitText.setText(activity.typeName);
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

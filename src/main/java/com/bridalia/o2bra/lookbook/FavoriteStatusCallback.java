/*
 * Applies the server's favorite status for the current lookbook to the activity. The first list
 * entry is parsed as a JSON object, its count is shown in priceView, and user_status chooses which
 * pair of love or unlove buttons (top and scroll versions) is visible. The failed and error paths
 * leave the screen unchanged.
 */
package com.bridalia.o2bra.lookbook;

import android.view.View;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteStatusCallback implements OperatorCallback {

	final LookbookActivity activity;

	FavoriteStatusCallback(LookbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<?> info) {
		String data = (String) info.get(0);
		try {
			JSONObject jo = new JSONObject(data);
			// getString throws when count is missing, which jumps to the catch before any button
			// is touched.
			activity.priceView.setText(jo.getString("count"));
			// Only "0" and "1" change the buttons. A missing status comes back from optString as
			// an empty string and leaves visibility as it was.
			if("0".equals(jo.optString("user_status"))){
				activity.scrollLoveButton.setVisibility(View.VISIBLE);
				activity.scrollUnloveButton.setVisibility(View.GONE);
				activity.loveButton.setVisibility(View.VISIBLE);
				activity.unloveButton.setVisibility(View.GONE);
			}else if("1".equals(jo.optString("user_status"))){
				activity.scrollLoveButton.setVisibility(View.GONE);
				activity.scrollUnloveButton.setVisibility(View.VISIBLE);
				activity.loveButton.setVisibility(View.GONE);
				activity.unloveButton.setVisibility(View.VISIBLE);
			}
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

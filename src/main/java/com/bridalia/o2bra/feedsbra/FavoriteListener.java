/*
 * Sets BarInfoActivity's collected state from the server's "user_status". "0" shows the
 * uncollected view and add icon, and "1" shows the collected view, remove icon and label. Any
 * other value, a parse error, error or failed leaves the screen unchanged.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteListener implements OperatorCallback{
	
	private final BarInfoActivity activity;
	
	FavoriteListener(BarInfoActivity barInfoActivity) {
		this.activity = barInfoActivity;
	}

	@Override
	public void success(List<?> raw) {
		String data = (String) raw.get(0);
		try {
			JSONObject object = new JSONObject(data);
			// optString does not throw on a missing key, so a reply without user_status matches
			// neither branch.
			if("0".equals(object.optString("user_status"))){
				activity.collectedView.setVisibility(View.GONE);
				activity.uncollectedView.setVisibility(View.VISIBLE);
				activity.isCollected = false;
				activity.addLoveIcon.setVisibility(View.VISIBLE);
				activity.removeLoveIcon.setVisibility(View.GONE);
			}else if("1".equals(object.optString("user_status"))){
				// collectText is set only here; the "0" branch leaves the label as it was.
				activity.collectText.setText("已收藏");
				activity.isCollected = true;
				activity.uncollectedView.setVisibility(View.GONE);
				activity.collectedView.setVisibility(View.VISIBLE);
				activity.addLoveIcon.setVisibility(View.GONE);
				activity.removeLoveIcon.setVisibility(View.VISIBLE);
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

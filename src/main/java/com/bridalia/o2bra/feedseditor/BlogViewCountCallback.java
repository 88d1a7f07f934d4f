/*
 * Handles the response to loadViewFollow. It shows view_count followed by a read-count suffix. It
 * shows the collected icon when user_status is 1 and the uncollected icon for any other value.
 * Failures and errors are ignored.
 */
package com.bridalia.o2bra.feedseditor;

import android.view.View;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BlogViewCountCallback implements OperatorCallback {

	private final EditorBlogActivity activity;

	BlogViewCountCallback(EditorBlogActivity editorBlogActivity) {
		this.activity = editorBlogActivity;
	}

	@Override
	public void success(List<?> raw) {
		// The first element is cast to String; if parsing fails, the exception is printed and the
		// views keep their previous state.
		String data = (String) raw.get(0);
		try {
			JSONObject object = new JSONObject(data);
			activity.viewCountText.setText(object.optString("view_count") +"次阅读");
			if(object.optInt("user_status") == 1){
				activity.ivYetCollect.setVisibility(View.VISIBLE);
				activity.ivNotCollect.setVisibility(View.GONE);
			}else{
				activity.ivYetCollect.setVisibility(View.GONE);
				activity.ivNotCollect.setVisibility(View.VISIBLE);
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

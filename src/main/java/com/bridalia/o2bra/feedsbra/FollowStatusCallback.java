package com.bridalia.o2bra.feedsbra;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies the server's follow counts and like status to GirlSizeActivity.blogs, then rebuilds the
 * list. The i-th server entry is matched only against blogs.get(i), and entries whose id differs
 * are skipped.
 */
class FollowStatusCallback implements OperatorCallback {
	final GirlSizeActivity activity;
	final String page;

	FollowStatusCallback(GirlSizeActivity activity, String page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void success(List<?> list) {
		String str = (String) list.get(0);
		try {
			JSONArray jsonArray = new JSONObject(str).optJSONArray("blogs");
			for (int i = 0; jsonArray != null && i < jsonArray.length() && i < activity.blogs.size(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				DayBlog blog = activity.blogs.get(i);
				if (jsonObject.getString("id").equals(blog.getId())) {
					blog.setFollow_count(jsonObject.getString("follow_count"));
					// Status 1 means liked; any other or missing value means not liked.
					blog.setIsLove(jsonObject.optInt("status") == 1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.refreshAdapter();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void error() {
		activity.refreshAdapter();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void failed() {
		activity.refreshAdapter();
		activity.listView.onRefreshComplete();
	}
}

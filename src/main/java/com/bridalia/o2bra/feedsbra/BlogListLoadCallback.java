/*
 * Casts the first list element to the response string, turns each entry of its "blogs" array into
 * a DayBlog, and hands the same page on to activity.loadDynamicPage. An empty page, a parse error,
 * error() and failed() all dismiss mLdDialog and end the pull-to-refresh here.
 */
package com.bridalia.o2bra.feedsbra;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of size blogs into GirlSizeActivity.blogs, then asks for their follow counts.
 * Page "1" replaces the list; any other page appends.
 */
class BlogListLoadCallback implements OperatorCallback {
	final GirlSizeActivity activity;
	final String page;

	BlogListLoadCallback(GirlSizeActivity activity, String page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void success(List<?> list) {
		String str = (String) list.get(0);
		try {
			JSONArray jsonArray = new JSONObject(str).getJSONArray("blogs");
			// An empty array returns before the page "1" clear, so a pull-down that finds nothing
			// keeps the list already shown.
			if (jsonArray.length() <= 0) {
				activity.showToast("亲，没有更多姑娘");
				activity.mLdDialog.dismiss();
				activity.listView.onRefreshComplete();
				return;
			}
			if ("1".equals(page)) {
				activity.blogs.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				activity.blogs.add(new DayBlog(jsonArray.getJSONObject(i)));
			}
			activity.loadDynamicPage(page);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.mLdDialog.dismiss();
			activity.listView.onRefreshComplete();
		}
	}

	@Override
	public void error() {
		// Steps page back so the next pull-up asks for the same page again; from here it never
		// goes below 1.
		if (activity.page > 1) activity.page--;
		activity.mLdDialog.dismiss();
		activity.listView.onRefreshComplete();
	}

	@Override
	public void failed() {
		if (activity.page > 1) activity.page--;
		activity.mLdDialog.dismiss();
		activity.listView.onRefreshComplete();
	}
}

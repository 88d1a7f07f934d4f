/*
 * Handles a later blog page for BlogListFragment, appending its entries to items. Every outcome
 * ends the refresh indicator. fragment.page advances only after a non-empty page.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NextPageCallback implements OperatorCallback {

	final BlogListFragment fragment;

	NextPageCallback(BlogListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void error() {
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void failed() {
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void success(List<?> result) {
		String blogs = (String) result.get(0);

		JSONArray blogsJSONArray = null;
		try {
			JSONObject object = new JSONObject(blogs);
			blogsJSONArray = object.getJSONArray("blogs");
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.listView.onRefreshComplete();
			return;
		}
		// An empty page means no more posts. page stays put, so the next pull-up asks for the same
		// page again.
		if (blogsJSONArray.length() == 0) {
			fragment.showToastText("亲，没有更多商品");
			fragment.listView.onRefreshComplete();
		} else {
			fragment.parseBlogs(blogsJSONArray);
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.onRefreshComplete();
			// Incremented after a successful append, so loading page 2 makes the next pull-up
			// request page 3.
			fragment.page++;
		}
	}
}

/*
 * Handles the page-1 blog response for BlogListFragment. A non-empty blogs array replaces items
 * and refreshes the list. An empty array, a parse error, error() or failed() keeps the current
 * items and only ends the refresh indicator and dismisses the loading dialog.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FirstPageCallback implements OperatorCallback {

	final BlogListFragment fragment;

	FirstPageCallback(BlogListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void error() {
		fragment.listView.onRefreshComplete();
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void failed() {
		fragment.listView.onRefreshComplete();
		fragment.loadingDialog.dismiss();
	}

	@Override
	public void success(List<?> result) {
		String blogs = (String) result.get(0);
		try {
			JSONObject object = new JSONObject(blogs);
			JSONArray blogsJSONArray = object.getJSONArray("blogs");

			// Clearing happens only after a non-empty page arrives, so cached or earlier items
			// remain if the server returns nothing.
			if (blogsJSONArray != null && blogsJSONArray.length() > 0) {
				if (fragment.items != null && fragment.items.size() > 0) {
					fragment.items.clear();
				}

				fragment.parseBlogs(blogsJSONArray);
				// Runs after parseBlogs so it sees the new items, and refreshList then rebinds and
				// scrolls the list to the top.
				new UiUpdateRunnable(this).start();
				fragment.refreshList();
			} else {
				fragment.listView.onRefreshComplete();
				fragment.loadingDialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.listView.onRefreshComplete();
			fragment.loadingDialog.dismiss();
		}
	}
}

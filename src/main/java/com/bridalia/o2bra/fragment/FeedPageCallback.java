/*
 * Handles the reply to a pull-up page request: items are appended and page advances only for a
 * non-empty "data" array, so loading page 2 moves page to 3.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FeedPageCallback implements OperatorCallback {

	final FeedListFragment fragment;
	FeedPageCallback(FeedListFragment feedListFragment) {
		fragment = feedListFragment;
	}

	@Override
	public void success(List<?> list) {
		String str = (String) list.get(0);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(str);
			JSONArray jar = jsonObject.getJSONArray("data");
			if (jar.length() <= 0) {
				fragment.showToastText("亲，没有更多商品");
				fragment.listView.onRefreshComplete();
			} else {
				fragment.appendFeeds(jar);
				fragment.adapter.notifyDataSetChanged();
				fragment.listView.onRefreshComplete();
				fragment.page++;
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Failure and error only end the pull-up and leave page unchanged, so the same page number is
	 * requested next time.
	 */
	@Override
	public void failed() {
		fragment.listView.onRefreshComplete();
	}

	@Override
	public void error() {
		fragment.listView.onRefreshComplete();
	}

}

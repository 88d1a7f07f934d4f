/*
 * Feed list screen. On creation it shows cached feeds read from "feedss.txt" at once, then
 * requests a fresh first page. Pull-down reloads the first page, and pull-up asks for the page
 * held in page. Replies arrive in FeedRefreshCallback and FeedPageCallback, which fill the shared
 * items list through appendFeeds. initLoadingDialog, reached through RefreshHandler message 2 or
 * ShowListRunnable, puts the list on screen.
 */
package com.bridalia.o2bra.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.common.util.FileUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.ItemAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedListFragment extends BaseFragment {

	private View rootView;
	PullToRefreshListView listView;
	private Operator api;
	ItemAdapter adapter;

	ArrayList<Item> items = new ArrayList<Item>();
	/**
	 * Number of the next page requested on pull-up; the refresh load covers page 1, so this starts
	 * at 2 and FeedPageCallback raises it after each non-empty page.
	 */
	int page = 2;

	private void initView(View rootView) {

		listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		listView.setMode(Mode.BOTH);
		listView.setAdapter(adapter);

		api = new Operator();
		
		loadCachedFeeds();
	}

	void appendFeeds(JSONArray array) {

		// A JSONException anywhere stops the whole append, keeping the items already added.
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject child = array.getJSONObject(i);

				JSONArray feedss = child.optJSONArray("feeds");
				// Each day object holds a feeds array; a day without one adds nothing.
				for (int j = 0; feedss != null && feedss.length() > 0
						&& j < feedss.length(); j++) {
					// For a day with three feeds, the items get d, null and null as their date.
					Item item = new Item(feedss.getJSONObject(j));

					// only the first feed of a day carries the date
					if (j == 0) {
						if (!child.isNull("d")) {
							item.setData(child.getString("d"));
						}
					} else {
						item.setData(null);
					}
					items.add(item);

				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	void loadPage(String page) {
		api.operator("/feeds/v1_4_4_daily?&page=" + page, null, null, null, 0, new FeedPageCallback(this));
	}

	final void loadFeeds(String refresh) {
		api.operator("/feeds/v1_4_4_daily?" + refresh, null, null, null, 0, new FeedRefreshCallback(this, refresh));
	}

	private void setupListeners() {
		initView(listView);

		listView.setOnRefreshListener(new PullRefreshListener(this));
		listView.setOnItemClickListener(new FeedItemClickListener(this));
	}

	private void loadCachedFeeds(){
		
		try {
			Object cash = FileUtil.readGetInfo("feedss.txt");
			// With no cache, the first page is fetched directly; with a cache, the cached list is
			// shown first and then refreshed, and a read error falls back to fetching.
			if(cash == null || "".equals(cash)){
				loadFeeds("1");
			}else{
				items.clear();
				items.addAll((ArrayList)cash);
				activity.runOnUiThread(new  ShowListRunnable(this));
				loadFeeds("1");
			}
		} catch (Exception e) {
			e.printStackTrace();
			loadFeeds("1");
		}
	}

	public void initLoadingDialog() {
		loadingDialog.dismiss();
		Log.i("feedlog","mListItems="+ items.size());
		if (items != null && items.size() > 0) {
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Paging restarts at 2 whenever a non-empty list is shown.
			page = 2;
		}
		listView.onRefreshComplete();
	}

	Handler handler = new RefreshHandler(this);


	@Override
	public void onClick(View arg0) {
		int i = arg0.getId();
		switch (i) {
		default:
			break;
		}
	}

	

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		// init view
		rootView = layoutinflater.inflate(R.layout.fragment_feed_list,
				viewgroup, false);
		adapter = new ItemAdapter(items, activity.getApplicationContext());
		initView(rootView);
		setupListeners();
		return rootView;
	}

}

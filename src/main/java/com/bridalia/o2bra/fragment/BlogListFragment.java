/*
 * Shows blog posts in a pull-to-refresh list. On creation it loads items from a cached file when
 * one exists and always requests page 1 as well. FirstPageCallback replaces items with page 1, and
 * NextPageCallback appends later pages and advances page. items is the same list the ItemAdapter
 * displays, so callbacks change it in place and then refresh or notify the adapter.
 */
package com.bridalia.o2bra.fragment;

import android.os.Bundle;
import android.os.Handler;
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

public class BlogListFragment extends BaseFragment {

	PullToRefreshListView listView;
	ItemAdapter adapter;
	ArrayList<Item> items = new ArrayList<Item>();

	private View rootView;

	private Operator operator;

	/**
	 * The page a pull-up requests next. It starts at 2 because page 1 comes from loadBlogs, and
	 * only NextPageCallback advances it, after a non-empty page.
	 */
	int page = 2;

	Handler handler = new BlogListHandler(this);

	private void initLoadingDialog() {
		initViews(listView);
		listView.setOnRefreshListener(new BlogListRefreshListener(this));
		listView.setOnItemClickListener(new BlogItemClickListener2(this));

	}

	private void initViews(View rootView) {
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.main_listview);
		listView.setMode(Mode.BOTH);
		listView.setAdapter(adapter);

		operator = new Operator();

		loadCachedBlogs();

	}

	/**
	 * Appends to items, so a full reload must clear the list first. The try wraps the whole loop:
	 * a bad entry stops parsing, and entries already added stay.
	 */
	void parseBlogs(JSONArray blogsJSONArray) {

		try {
			for (int i = 0; i < blogsJSONArray.length(); i++) {

				JSONObject json = blogsJSONArray.getJSONObject(i);
				Item item = new Item();
				item.setType_id(json.getString("id"));
				item.setTitle(json.getString("title"));

				String cover_url = json.getString("cover_url");

				item.setCover(cover_url);
				item.setTextual_date(json.getString("textual_date"));
				// Each parsed entry is tagged BLOG, whatever the server sent.
				item.setType("BLOG");

				item.setAuthor_name(json.getJSONObject("author").getString(
						"name"));
				items.add(item);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void loadBlogs(String page) {
		operator.operator("/blogs?&page=" + page, null, null, null, 0,
				new FirstPageCallback(this));
	}

	final void loadMoreBlogs(String page) {
		operator.operator("/blogs?&page=" + page, null, null, null, 0,
				new NextPageCallback(this));
	}

	/**
	 * Does nothing while items is empty. Otherwise it re-binds the adapter, scrolls back to the
	 * top and ends the refresh indicator.
	 */
	final void refreshList() {
		if (items == null || items.size() <= 0) {
			return;
		}
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.getRefreshableView().setSelection(0);
		listView.onRefreshComplete();

	}

	/**
	 * Any non-null cached object other than an empty string is treated as a list of Items and
	 * shown on the UI thread before page 1 is fetched. A missing or unreadable cache just fetches
	 * page 1.
	 */
	private void loadCachedBlogs() {
		loadingDialog.dismiss();
		try {
			Object object = FileUtil.readItemInfo("bolg.txt");
			if(object!=null && !"".equals(object)) {
				if (items != null && items.size() > 0) {items.clear();}
				items.addAll((ArrayList<Item>) object);
				activity.runOnUiThread(new ShowCachedBlogsTask(this));
				loadBlogs("1");
			}else {
				loadBlogs("1");
			}
		} catch (Exception e) {
			e.printStackTrace();
			loadBlogs("1");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_main_tab1, container,
				false);

		// The adapter must exist before initViews, which binds it to the list view.
		adapter = new ItemAdapter(items, activity.getApplicationContext());

		initViews(rootView);

		// Runs after initViews because it uses the listView field that initViews assigns.
		this.initLoadingDialog();

		return rootView;
	}

}

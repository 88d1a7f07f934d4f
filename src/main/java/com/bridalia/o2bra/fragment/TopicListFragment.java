/*
 * Shows a pull-to-refresh list of topics that pages through the server's topic endpoint. On
 * creation it fills the list from a cached copy when one exists, then requests page 1. Pull-down
 * reloads page 1 through loadPage and RefreshTopicsCallback. Pull-up requests the next page
 * through loadNextPage and LoadMoreTopicsCallback. Both callbacks add items through appendTopics.
 * The page field is shared with TopicRefreshListener and LoadMoreTopicsCallback, which advance it
 * and roll it back.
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
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.ItemAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TopicListFragment.
 */
public class TopicListFragment extends BaseFragment {
	/** The adapter. */
	ItemAdapter topicAdapter;

	/** The list view. */
	PullToRefreshListView listView;

	/** The operator. */
	private Operator operator;

	/** The topic item list. */
	ArrayList<Item> topics = new ArrayList<Item>();

	/** The page. */
	int page = 1;

	/** The root view. */
	private View rootView;

	/** The handler. */
	Handler handler = new TopicHandler(this);

	/**
	 * Sets the refresh and row-click listeners on the topic list. It depends on listView already
	 * being set by initViews.
	 */
	private void initLoadingDialog() {
		initViews(listView);
		listView.setOnRefreshListener(new TopicRefreshListener(this));
		listView.setOnItemClickListener(new TopicItemClickListener(this));
	}

	/**
	 * Inits the views.
	 * 
	 * @param v
	 *            the view
	 */
	private void initViews(View v) {
		listView = (PullToRefreshListView) v.findViewById(R.id.topics_listview);
		// Mode.BOTH enables both pull directions, which reach the two methods of
		// TopicRefreshListener.
		listView.setMode(Mode.BOTH);
		// topicAdapter must exist before this call, which is why onCreateView creates it before
		// initViews.
		listView.setAdapter(topicAdapter);
		operator = new Operator();
		loadCachedTopics();
	}

	static void doAppendTopics(TopicListFragment fragment, JSONArray jsonArray) {
		fragment.appendTopics(jsonArray);
	}

	/**
	 * Save topics.
	 * 
	 * @param jsonArray
	 *            json result
	 */
	private void appendTopics(JSONArray jsonArray) {
		try {
			// Each element of the reply holds a "feeds" array, and each feed becomes one Item. An
			// element without "feeds" is skipped.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jobj = jsonArray.getJSONObject(i);
				JSONArray array = jobj.optJSONArray("feeds");
				for (int j = 0; array != null && j < array.length(); j++) {
					Item topic = new Item(array.getJSONObject(j));
					topics.add(topic);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static void doLoadNextPage(TopicListFragment fragment, String p) {
		fragment.loadNextPage(p);
	}

	/**
	 * Load next page.
	 * 
	 * @param p
	 *            the page index
	 */
	private void loadNextPage(String p) {
		// Same URL as loadPage, but the reply goes to LoadMoreTopicsCallback, which appends items
		// and gives back the page number on failure.
		String url = "/topics?&page=" + p;
		OperatorCallback callback = new LoadMoreTopicsCallback(this);
		operator.operator(url, null, null, null, 0, callback);
	}

	/**
	 * Load a page, replacing the list when it is the first one.
	 * 
	 * @param p
	 *            the page index
	 */
	final void loadPage(String p) {
		String url = "/topics?&page=" + p;
		// The page string goes with the callback so it can tell whether to clear the list.
		OperatorCallback callback = new RefreshTopicsCallback(this, p);
		operator.operator(url, null, null, null, 0, callback);
	}

	@SuppressWarnings("unchecked")
	private void loadCachedTopics() {
		try {
			Object cachedObject = FileUtil.readGetInfo("topic.txt");
			// With no cache, or a cache equal to "", only the network request fills the list.
			if (cachedObject == null || "".equals(cachedObject)) {
				loadPage("1");
			} else {
				topics.clear();
				// The cast is unchecked. If the cached object is not a list, the
				// ClassCastException is caught below, and page 1 is still requested.
				topics.addAll((ArrayList<Item>) cachedObject);
				activity.runOnUiThread(new NotifyAdapterTask(this));
				// The cached items stay on screen until a non-empty page-1 reply replaces them.
				loadPage("1");
			}
		} catch (Exception e) {
			e.printStackTrace();
			loadPage("1");
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.topic_list_layout, container,
				false);
		// The adapter wraps the topics list itself, so changes to topics show up after a notify.
		topicAdapter = new ItemAdapter(topics, activity.getApplicationContext());
		initViews(rootView);
		initLoadingDialog();
		return rootView;
	}
}

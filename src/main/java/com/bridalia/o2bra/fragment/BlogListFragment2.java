/*
 * Shows a pull-to-refresh list of blog posts under a header that holds a publish button.
 * onCreateView builds the views, shows the loading dialog and asks Operator for page 1 of the
 * newest posts, passing a BlogsLoadCallback that keeps this fragment and the page. onBlogsLoaded
 * dismisses the dialog and binds a new BlogAdapter over the shared blogs list. Pull gestures go to
 * BlogRefreshListener, which reads and writes page and handler here and calls loadWithFallback
 * again.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.BlogAdapter;
import com.bridalia.o2bra.feedseditor.EditorBlogActivity;

import java.net.URLEncoder;
import java.util.ArrayList;

public class BlogListFragment2 extends BaseFragment{
	private TextView categoryLabel ;
	PullToRefreshListView pullRefresh ;
	private ListView listView;
	private ImageView edBtn;
	private View headerview;
	AnimationDrawable loadingAnimation;
	/**
	 * Passed by reference to each BlogAdapter built in onBlogsLoaded, so an adapter shows whatever
	 * this list holds.
	 */
	ArrayList<DayBlog> blogs = new ArrayList<DayBlog>();
	BlogAdapter adapter;
	Operator oper;
	int page = 1;
	/**
	 * Replaced by a CountHandler at the end of initViews. BlogRefreshListener posts its
	 * refresh-complete runnables through whichever handler is current.
	 */
	Handler handler = new Handler();
	private View m_mainView;
	private final int typeNewest = 2;
	private final int typeDaily = 3;
	/**
	 * Wires the publish button, the scroll listener, the refresh listener and item clicks. It
	 * reads edBtn and pullRefresh, so it must run after initViews has assigned them.
	 */
	private void initLoadingDialog() {
		
		edBtn.setOnClickListener(this);
		setScrollListener(pullRefresh);
		pullRefresh.setOnRefreshListener(new BlogRefreshListener(this));
		pullRefresh.setOnItemClickListener(new BlogItemClickListener(this) );
	}

	private void initViews(View mainView) {
		setupTouchHandler(m_mainView,false);
		categoryLabel = (TextView) mainView.findViewById(R.id.label_textview);
		setTextAndHide(categoryLabel, "姑娘", (TextView)mainView.findViewById(R.id.under_line));
		headerview = View.inflate(activity, R.layout.layout_blog_top, null);
		edBtn = (ImageView) headerview.findViewById(R.id.blog_edit_btn);
		pullRefresh = (PullToRefreshListView)mainView.findViewById(R.id.pull_refresh_list);
		pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
		pullRefresh.getRefreshableView().addHeaderView(headerview);
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.blog_publish_top, edBtn);
		oper = new Operator();
		loadingDialog.show();
		loadWithFallback("1","");
		handler = new CountHandler(this);
	}
	/**
	 * Calls requestNewest and, if that throws, prints the trace and tries exactly once more. An
	 * exception from the second try reaches the caller.
	 */
	void loadWithFallback(String page,String token) {
		try {
			requestNewest(page,token);
		} catch (Exception e) {
			e.printStackTrace();
			requestNewest(page,token);
		}
	}
	/**
	 * 拉取日记列表
	 * @param page
	 */
	void requestDaily(String page) {
		// user_id is added only when getUserId returns non-zero; e.g. page "2" with user 15 gives
		// /dynamic/daily?page=2&user_id=15.
		String url = "/dynamic/daily?page=" + page;
		if (PreferencesUtil.getUserId(getActivity()) != 0) {
			String uid = PreferencesUtil.getUserId(getActivity())+"";
			url += "&user_id="+uid;
		}
		oper.operator(url, null, null, null, 0, new FollowStatusCallback(this,page));
	}
	private void requestNewest(String page,String token) {
		if (token != null && !"".equals(token)) {
			token = URLEncoder.encode(token);
			
		}
		String url = "/blogs/newest?&page=" + page;
		oper.operator(url, null, null, null, 0, new BlogsLoadCallback(this,page));
	}
	/**
	 * A fresh adapter is created and set on every completed load instead of refreshing the
	 * existing one.
	 */
	final void onBlogsLoaded() {
		loadingDialog.dismiss();
		adapter = new BlogAdapter(blogs, activity,getTypeface(),new LoveActionHandler(this));
		pullRefresh.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.blog_edit_btn:
			Intent it = new Intent(activity, com.bridalia.o2bra.feedseditor.EditorBlogActivity.class);
			Item i = new Item();i.setType_id("102");
			it.putExtra("yt.intent.params1", i);
			startActivity(it);
			break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the framework attaches the returned view to container
		// itself.
		m_mainView =  inflater.inflate(R.layout.fragment_book, container,false);
		initViews(m_mainView);
		initLoadingDialog();

		return m_mainView;
	}
	/**
	 * Casts the host to MainFragmentActivity to disable its tabs, so hosting this fragment in any
	 * other activity throws ClassCastException here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((MainFragmentActivity) getActivity()).setTabsEnabled(false);
	}

}

/*
 * Lists blog entries for one size passed in the intent, in a pull-to-refresh list. initView shows
 * the loading dialog and requests page "1" of the size feed, and BlogListLoadCallback receives the
 * page key. refreshAdapter dismisses the dialog and builds a new BlogAdapter over the shared blogs
 * list. loadDynamicPage queries the dynamic size endpoint and adds user_id for a logged-in user.
 */
package com.bridalia.o2bra.feedsbra;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.DayBlog;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.BlogAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;

public class GirlSizeActivity extends BaseActivity {

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_blog_size);
		size = getIntent().getStringExtra("yt.intent.params2");
	}

	@Override
	protected void initView() {

		setTitleContent(R.drawable.ic_top_logo, "" + size, 8);

		listView = (PullToRefreshListView) findViewById(R.id.activity_main_pull_listview_girl);
		// Mode.BOTH allows refreshing by pulling from either end of the list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		operator = new Operator();
		mLdDialog.show();// 显示
		loadBlogs("1", "");
		// Replaces the plain Handler from the field initializer. This happens after the first
		// request is sent.
		handler = new PageHandler(this);
	}

	@Override
	protected void setListeners() {

		listView.setOnRefreshListener(new RefreshListener(this));

		listView.setOnItemClickListener(new BlogItemClickListener(this));

	}

	final void refreshAdapter() {
		mLdDialog.dismiss();
		// A new adapter is built over the same blogs list on every call.
		adapter = new BlogAdapter(blogs, this, getTypeface(),
				new BlogLoveListener(this));
		listView.setAdapter(adapter);
	}

	final void loadDynamicPage(String pageIndex) {
		// Example: size "75B", page "2" and user 15 give
		// "/dynamic/size?size=75B&page=2&user_id=15". With user 0 the user_id part is left out.
		String params = "/dynamic/size?size=" + size + "&page=" + pageIndex;

		if (PreferencesUtil.getUserId(this) != 0) {
			String user_id = PreferencesUtil.getUserId(this) + "";
			params += "&user_id=" + user_id;
		}
		// FollowStatusCallback receives the page index that was requested.
		operator.operator(params, null, null, null, 0, new FollowStatusCallback(this, pageIndex));
	}

	final void loadBlogs(final String pageKey, String token) {
		if (token != null && !"".equals(token)) {
			URLEncoder.encode(token);
		}
		operator.operator("/blogs/size?&size=" + size + "&page=" + pageKey,
				null, null, null, 0, new BlogListLoadCallback(this, pageKey));
	}

	private final int pageLimit = 2;
	Operator operator;
	PullToRefreshListView listView;
	BlogAdapter adapter;
	private String size;
	AnimationDrawable animation;
	ArrayList<DayBlog> blogs = new ArrayList<DayBlog>();
	int page = 1;
	Handler handler = new Handler();

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back: {
			finish();
			break;
		}

		}
	}

}

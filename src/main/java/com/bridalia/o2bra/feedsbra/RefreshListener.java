package com.bridalia.o2bra.feedsbra;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads page 1 of GirlSizeActivity's blogs; pull up asks for the next page.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final GirlSizeActivity activity;

	RefreshListener(GirlSizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		activity.loadBlogs("1", "");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page++;
		activity.loadBlogs(activity.page + "", "");
	}
}

/*
 * Handles both pull directions on the blog list. When offline it shows a toast and posts a task to
 * the fragment's handler that ends the refresh indicator. Otherwise a pull-down reloads page 1 and
 * a pull-up requests fragment.page.
 */
package com.bridalia.o2bra.fragment;

import android.content.Context;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.bridalia.common.util.NetwopkUtil;

class BlogListRefreshListener implements OnRefreshListener2<ListView> {
	final BlogListFragment fragment;

	BlogListRefreshListener(BlogListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		Context context = fragment.activity.getApplicationContext();
		if (!NetwopkUtil.isNetworkConnected(context)) {
			// The completion task is posted rather than run directly, so the indicator is cleared
			// after this callback returns.
			Runnable task = new PullDownCompleteTask2(this);
			fragment.handler.post(task);
			fragment.showToastText("请您检查网络");
			return;
		}
		fragment.loadBlogs("1");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Context context = fragment.activity.getApplicationContext();
		if (!NetwopkUtil.isNetworkConnected(context)) {
			Runnable task = new PullUpCompleteTask2(this);
			fragment.handler.post(task);
			fragment.showToastText("请您检查网络");
			return;
		}
		// With page at 2, the first pull-up requests "/blogs?&page=2".
		fragment.loadMoreBlogs(fragment.page + "");
	}
}

/*
 * Handles both pull gestures of the blog list. When offline, it posts a runnable on the fragment's
 * handler that ends the refresh animation, then shows a toast. When online, pull-down resets page
 * to 1 and reloads, while pull-up increments page and requests that page.
 */
package com.bridalia.o2bra.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

/**
 * Pull-To-Refresh list listener.
 */
class BlogRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final BlogListFragment2 owner;
	BlogRefreshListener(BlogListFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetwopkUtil.isNetworkConnected(owner.activity)) {
			owner.handler.post(new PullDownDoneRunnable2(this));
			owner.showToastText("请您检查网络");
		} else {
			owner.page = 1;
			owner.loadWithFallback("1","");
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetwopkUtil.isNetworkConnected(owner.activity)) {
			owner.handler.post(new PullUpDoneRunnable2(this));
			owner.showToastText("请您检查网络");
		} else {
			// page advances before the request is made; a failed load gives it back.
			owner.page++;
			owner.loadWithFallback(owner.page+"","666");
		}
	}
}

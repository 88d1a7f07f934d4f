/*
 * Runnable that ends the blog list's pull-up refresh indicator when the device is offline.
 */
package com.bridalia.o2bra.fragment;

class PullUpCompleteTask2 implements Runnable {

	final BlogListRefreshListener listener;

	PullUpCompleteTask2(BlogListRefreshListener pullUpToRefreshListener) {
		listener = pullUpToRefreshListener;
	}

	@Override
	public void run() {
		listener.fragment.listView.onRefreshComplete();
	}
}

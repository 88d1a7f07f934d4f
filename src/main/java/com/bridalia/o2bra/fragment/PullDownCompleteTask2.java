/*
 * Runnable that ends the blog list's pull-down refresh indicator when the device is offline.
 */
package com.bridalia.o2bra.fragment;

class PullDownCompleteTask2 implements Runnable {
	final BlogListRefreshListener listener;

	PullDownCompleteTask2(BlogListRefreshListener pullDownToRefreshListener) {
		listener = pullDownToRefreshListener;
	}

	@Override
	public void run() {
		listener.fragment.listView.onRefreshComplete();
	}
}

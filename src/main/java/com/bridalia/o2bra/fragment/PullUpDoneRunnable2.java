package com.bridalia.o2bra.fragment;

/**
 * Do work on UI thread in pull-up refresh pattern.
 */
class PullUpDoneRunnable2 implements Runnable {
	/**
	 * Closes the pull-up indicator when no network is available.
	 */
	final BlogRefreshListener owner;
	PullUpDoneRunnable2(BlogRefreshListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.owner.pullRefresh.onRefreshComplete();
	}
}

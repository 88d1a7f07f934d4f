package com.bridalia.o2bra.fragment;

/**
 * Do work on UI thread in pull-down refresh pattern.
 */
class PullDownDoneRunnable2 implements Runnable {
	/**
	 * Closes the pull-down indicator when no network is available.
	 */
	final BlogRefreshListener owner;
	PullDownDoneRunnable2(BlogRefreshListener owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// Pull refresh complete.
		owner.owner.pullRefresh.onRefreshComplete();
	}
}

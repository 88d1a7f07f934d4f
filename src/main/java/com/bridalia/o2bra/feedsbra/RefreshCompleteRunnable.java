/*
 * Ends the pull-to-refresh state of BrandInfoActivity's list, reached through the listener that
 * posted this runnable.
 */
package com.bridalia.o2bra.feedsbra;

class RefreshCompleteRunnable implements Runnable {
    final BrandInfoRefreshListener listener;

    RefreshCompleteRunnable(BrandInfoRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.brandInfoActivity.listView.onRefreshComplete();
    }
}

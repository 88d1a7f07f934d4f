/*
 * Ends the feed list's pull-up refresh; PullRefreshListener posts it when there is no network.
 */
package com.bridalia.o2bra.fragment;

class PullUpDoneRunnable implements Runnable
{
    final PullRefreshListener listener;

    PullUpDoneRunnable(PullRefreshListener pullrefreshlistener)
    {
        listener = pullrefreshlistener;
    }

    public void run()
    {
        listener.fragment. listView.onRefreshComplete();
    }
}

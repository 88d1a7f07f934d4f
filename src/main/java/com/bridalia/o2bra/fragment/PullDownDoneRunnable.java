/*
 * Ends the feed list's pull-down refresh; PullRefreshListener posts it when there is no network.
 */
package com.bridalia.o2bra.fragment;

class PullDownDoneRunnable implements Runnable
{
    final PullRefreshListener listener;

    PullDownDoneRunnable(PullRefreshListener pullrefreshlistener)
    {
        listener = pullrefreshlistener;
    }

    public void run()
    {
    	listener.fragment.listView.onRefreshComplete();
    }
}

/*
 * Routes the feed list's pull gestures when a network is connected: pull-down reloads the first
 * page through loadFeeds("1"), and pull-up loads the page held in fragment.page.
 */
package com.bridalia.o2bra.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.bridalia.common.util.NetwopkUtil;

class PullRefreshListener implements OnRefreshListener2<ListView> {

    final FeedListFragment fragment;

    PullRefreshListener(FeedListFragment feedListFragment)
    {
        fragment = feedListFragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase pulltorefreshbase)
    {
        if(!NetwopkUtil.isNetworkConnected(fragment.activity.getApplicationContext()))
        {
            // Without a network, the refresh is ended through a handler post that runs after this
            // callback returns, and a toast asks the user to check the network.
            fragment.handler.post(new PullDownDoneRunnable(this));
            fragment.showToastText("请您检查网络");
            return;
        } else
        {
           fragment.loadFeeds("1");
            return;
        }
    }

    public void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase)
    {
        if(!NetwopkUtil.isNetworkConnected(fragment.activity.getApplicationContext()))
        {
           fragment.handler.post(new PullUpDoneRunnable(this));
            fragment.showToastText("请您检查网络");
            return;
        } else
        {
        	fragment. loadPage((fragment.page) + "");
            return;
        }
    }
}

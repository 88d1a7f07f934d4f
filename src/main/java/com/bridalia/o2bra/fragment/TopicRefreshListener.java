/*
 * Answers the two pull gestures on the topic list. Pull-down restarts at page 1, and pull-up asks
 * for the next page. With no network, neither gesture sends a request: it posts a task that ends
 * the spinner and shows a toast.
 */
package com.bridalia.o2bra.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

class TopicRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    TopicRefreshListener(TopicListFragment topiclistfragment) {
        topicFragment = topiclistfragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshview) {
        if(!NetwopkUtil.isNetworkConnected(topicFragment.activity.getApplicationContext())) {
            // Ending the spinner is posted to the fragment's handler rather than called directly,
            // so it runs on a later pass of the message queue.
            topicFragment.handler.post(new PullDownCompleteTask(this));
            topicFragment.showToastText("\u8BF7\u60A8\u68C0\u67E5\u7F51\u7EDC");
        } else {
            // A pull-down always restarts at page 1, so RefreshTopicsCallback clears the list
            // before adding the reply.
            topicFragment.page = 1;
            topicFragment.loadPage("" + topicFragment.page);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshview) {
        if(!NetwopkUtil.isNetworkConnected(topicFragment.activity.getApplicationContext())) {
            topicFragment.handler.post(new PullUpCompleteTask(this));
            topicFragment.showToastText("\u8BF7\u60A8\u68C0\u67E5\u7F51\u7EDC");
        } else {
            // The page advances before the request; only a failed reply gives it back.
            topicFragment.page++;
            TopicListFragment.doLoadNextPage(topicFragment, "" + topicFragment.page);
        }
    }

    final TopicListFragment topicFragment;
}

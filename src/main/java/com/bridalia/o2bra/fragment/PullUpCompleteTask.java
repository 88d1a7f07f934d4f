/*
 * Ends the pull-up refresh spinner on the topic list. It is posted when a pull-up is dropped
 * because there is no network.
 */
package com.bridalia.o2bra.fragment;

class PullUpCompleteTask implements Runnable {

    PullUpCompleteTask(TopicRefreshListener topicrefreshlistener) {
        refreshListener = topicrefreshlistener;
    }

    @Override
    public void run() {
        refreshListener.topicFragment.listView.onRefreshComplete();
    }

    final TopicRefreshListener refreshListener;
}

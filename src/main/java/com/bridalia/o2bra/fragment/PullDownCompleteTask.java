/*
 * Ends the pull-down refresh spinner on the topic list. It is posted when a pull-down is dropped
 * because there is no network.
 */
package com.bridalia.o2bra.fragment;

class PullDownCompleteTask implements Runnable {

    PullDownCompleteTask(TopicRefreshListener topicrefreshlistener) {
        refreshListener = topicrefreshlistener;
    }

    @Override
    public void run() {
        refreshListener.topicFragment.listView.onRefreshComplete();
    }

    final TopicRefreshListener refreshListener;
}

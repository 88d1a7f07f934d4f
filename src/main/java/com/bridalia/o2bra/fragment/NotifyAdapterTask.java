/*
 * Notifies the topic adapter that its list has changed, when posted to the UI thread.
 */
package com.bridalia.o2bra.fragment;

class NotifyAdapterTask implements Runnable {

    NotifyAdapterTask(TopicListFragment topiclistfragment) {
        fragment = topiclistfragment;
    }

    @Override
    public void run() {
        fragment.topicAdapter.notifyDataSetChanged();
    }

    final TopicListFragment fragment;
}

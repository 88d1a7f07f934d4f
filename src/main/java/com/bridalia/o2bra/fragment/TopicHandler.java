/*
 * A Handler for the topic list, used to post tasks such as ending the refresh spinner. It keeps a
 * reference to the fragment.
 */
package com.bridalia.o2bra.fragment;

import android.os.Handler;
import android.os.Message;

class TopicHandler extends Handler {

    TopicHandler(TopicListFragment topiclistfragment) {
        fragment = topiclistfragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // No message is handled.
    }

    final TopicListFragment fragment;
}

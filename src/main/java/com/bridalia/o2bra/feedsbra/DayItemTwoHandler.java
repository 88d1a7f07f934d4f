/*
 * Runs message handling on the Looper of the thread that built it, using the no-argument Handler
 * constructor. It turns message 4 into loadFollows for the activity's blogId and ignores any other
 * what value.
 */
package com.bridalia.o2bra.feedsbra;

import android.os.Handler;
import android.os.Message;

class DayItemTwoHandler extends Handler {

    final DayItemTwoActivity activity;

    DayItemTwoHandler(DayItemTwoActivity dayitemtwoactivity) {
        super();
        activity = dayitemtwoactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            return;

        case 4:
            activity.loadFollows(activity.blogId);
            break;
        }
    }
}

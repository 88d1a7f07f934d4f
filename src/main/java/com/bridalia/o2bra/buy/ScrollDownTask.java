/*
 * Runnable that scrolls the order screen's scroll view all the way to the bottom; it holds no
 * other state.
 */
package com.bridalia.o2bra.buy;

import android.widget.ScrollView;

class ScrollDownTask implements Runnable {
    final OrderCreateActivity activity;

    ScrollDownTask(OrderCreateActivity createActivity) {
        super();
        activity = createActivity;
    }

    public void run() {
        activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}

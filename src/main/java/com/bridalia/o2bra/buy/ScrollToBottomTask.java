package com.bridalia.o2bra.buy;

import android.widget.ScrollView;

/**
 * When run, scrolls the order screen's scroll view to its bottom, exactly as ScrollDownTask does.
 */
class ScrollToBottomTask implements Runnable {
    final OrderCreateActivity activity;

    ScrollToBottomTask(OrderCreateActivity createActivity) {
        super();
        this.activity = createActivity;
    }

    public void run() {
        this.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }
}

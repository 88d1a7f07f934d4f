/*
 * Runnable posted by WheelPickClickListener after it reveals the coupon code input. It reaches the
 * activity through that listener and scrolls the form to the bottom.
 */
package com.bridalia.o2bra.buy;

import android.widget.ScrollView;

class WheelScrollTask implements Runnable {
    final WheelPickClickListener owner;

    WheelScrollTask(WheelPickClickListener wheelPickClickListener) {
        owner = wheelPickClickListener;
    }

    @Override
    public void run() {
        owner.activity.scrollView
                .fullScroll(ScrollView.FOCUS_DOWN);
    }
}

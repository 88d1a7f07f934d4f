package com.bridalia.o2bra.feedsbra;

/**
 * Posted by BarInfoActivity.refreshUi so the render message goes out from the main thread.
 */
class RefreshRunnable implements Runnable {
    final BarInfoActivity activity;

    RefreshRunnable(BarInfoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Message 2 renders the loaded product again.
        this.activity.handler.sendEmptyMessage(2);
    }
}

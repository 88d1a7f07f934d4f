package com.bridalia.o2bra.feedsbra;

class ShowBitmapRunnable implements Runnable {
    final ShowPicActivity activity;

    ShowBitmapRunnable(ShowPicActivity activity) {
        this.activity = activity;
    }

    /**
     * Touches views, so it must run on the UI thread. It shows whatever activity.bitmap holds at
     * run time.
     */
    public void run() {
        this.activity.thumbView.setBackgroundColor(-16777216);
        this.activity.thumbView.setImageBitmap(this.activity.bitmap);
    }
}

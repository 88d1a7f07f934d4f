/*
 * Sets thumbView's background to black and shows activity.bitmap in it, using whatever bitmap the
 * activity holds when this runs.
 */
package com.bridalia.o2bra.feedsbra;

import android.graphics.Color;

class ShowBitmapRunnable implements Runnable {
    final ShowPicActivity activity;

    ShowBitmapRunnable(ShowPicActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.thumbView.setBackgroundColor(Color.BLACK);
        this.activity.thumbView.setImageBitmap(this.activity.bitmap);
    }
}

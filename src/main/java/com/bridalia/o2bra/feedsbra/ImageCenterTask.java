/*
 * Reads the window's decor view size into the activity's targetWidth and targetHeight, then has
 * the activity's touchListener move the image so that the image's center meets the window's
 * center.
 */
package com.bridalia.o2bra.feedsbra;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

// Moves the loaded image to the center of the window.
class ImageCenterTask implements Runnable {
    final View view;
    final Bitmap bitmap;
    final ShowPicImageListener listener;

    ImageCenterTask(ShowPicImageListener l, View v, Bitmap b) {
        this.listener = l;
        this.view = v;
        this.bitmap = b;
    }

    public void run() {
        this.listener.activity.targetWidth = this.listener.activity.getWindow().getDecorView().getWidth();
        this.listener.activity.targetHeight = this.listener.activity.getWindow().getDecorView().getHeight();
        // Uses integer division: a 1080x1920 window and a 600x400 bitmap give 540-300=240 and
        // 960-200=760 as the top-left position.
        this.listener.activity.touchListener.moveTo((ImageView) this.view, this.listener.activity.targetWidth / 2 - this.bitmap.getWidth() / 2, this.listener.activity.targetHeight / 2 - this.bitmap.getHeight() / 2);
    }
}

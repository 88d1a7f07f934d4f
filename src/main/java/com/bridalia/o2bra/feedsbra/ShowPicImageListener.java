/*
 * Only successful loads do anything here; the other three callbacks are empty. On completion it
 * posts an ImageCenterTask through a Handler on the calling thread's looper, so the window size is
 * read 100 ms later rather than during the callback.
 */
package com.bridalia.o2bra.feedsbra;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShowPicImageListener implements ImageLoadingListener {
    final ShowPicActivity activity;

    ShowPicImageListener(ShowPicActivity activity) {
        this.activity = activity;
    }

    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Handler handler = new Handler();
        handler.postDelayed(new ImageCenterTask(this, view, loadedImage), 100L);
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }
}

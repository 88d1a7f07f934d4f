/*
 * Runs the activity's rotateBitmap on Tapplication.datas on a separate thread instead of the
 * caller's thread.
 */
package com.bridalia.o2bra.feedsbra;

import com.bridalia.common.base.Tapplication;

class DataLoadThread extends Thread {
    final ShowPicActivity activity;

    DataLoadThread(ShowPicActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.rotateBitmap(Tapplication.datas);
    }
}

/*
 * Toasts a saved message with the absolute path of the output folder, not of the file, as set by
 * SavePicThread.
 */
package com.bridalia.o2bra.feedsbra;

class SavedToastRunnable implements Runnable {
    final SavePicThread saver;

    SavedToastRunnable(SavePicThread saver) {
        this.saver = saver;
    }

    public void run() {
        this.saver.activity.showToast("已保存:" + this.saver.activity.outputFile.getAbsolutePath());
    }
}

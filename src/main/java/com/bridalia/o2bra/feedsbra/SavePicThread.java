/*
 * Runs off the UI thread, reading drawingCache and bitmap from ShowPicActivity and writing
 * imageBytes, outputFile and cacheFile back onto it as shared state. Results return to the UI
 * thread through runOnUiThread: SavedToastRunnable on success and toastFailure on either
 * exception. mLdDialog is dismissed at the end in both cases.
 */
package com.bridalia.o2bra.feedsbra;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Merges the drawing cache copy taken by startSave over activity.bitmap and encodes the result as
 * PNG. The bytes are written to a timestamped file in a "finger" folder.
 */
class SavePicThread extends Thread {
    final ShowPicActivity activity;

    SavePicThread(ShowPicActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Bitmap drawingCache = this.activity.drawingCache;
        this.activity.getWindow().getDecorView();
        // activity.bitmap stays the plain photo, so a second save does not merge over the first.
        Bitmap merged = this.activity.mergeBitmaps(drawingCache, this.activity.bitmap);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        merged.compress(Bitmap.CompressFormat.PNG, 100, stream);
        this.activity.imageBytes = stream.toByteArray();
        Date date = new Date();
        // The 14-digit name has one-second resolution, so two saves within one second get the same
        // file name, and FileOutputStream's default mode overwrites the earlier file.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = format.format(date) + ".jpg";
        // Uses external storage only when its state is exactly "mounted"; otherwise it uses the
        // app's cache directory.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            this.activity.outputFile = new File(Environment.getExternalStorageDirectory() + "/finger/");
        } else {
            this.activity.outputFile = new File(this.activity.getCacheDir() + "/finger/");
        }

        System.out.println("fileFolder=" + this.activity.outputFile.getAbsolutePath());
        // mkdir creates only the last folder level; its parent must already exist.
        if (!this.activity.outputFile.exists()) {
            this.activity.outputFile.mkdir();
        }

        this.activity.cacheFile = new File(this.activity.outputFile, fileName);
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(this.activity.cacheFile);
            out.write(this.activity.imageBytes);
            // Toasts are posted to the UI thread because this method runs on the save thread.
            this.activity.runOnUiThread(new SavedToastRunnable(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            toastFailure();
        } catch (IOException e) {
            e.printStackTrace();
            toastFailure();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        this.activity.mLdDialog.dismiss();
    }

    private void toastFailure() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showToast("保存失败");
            }
        });
    }
}

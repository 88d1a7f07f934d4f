/*
 * Camera picture callback that hands the captured bytes to a new PictureCompressThread, so
 * decoding and compression run off the thread delivering the callback.
 */
package com.bridalia.o2bra.feedsbra;

import android.hardware.Camera;

final class PictureTakenCallback implements Camera.PictureCallback {
    final CameraActivity cameraActivity;

    PictureTakenCallback(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onPictureTaken(byte[] pictureData, Camera camera) {
        try {
            new PictureCompressThread(this, pictureData).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Ties the camera to the preview surface of CameraActivity: it is opened and previewing when the
 * surface appears, its parameters are prepared in cameraParams once the surface size is known, and
 * it is released when the surface goes away.
 */
package com.bridalia.o2bra.feedsbra;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    final CameraActivity cameraActivity;

    CameraSurfaceCallback(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Skips configuration when opening failed in surfaceCreated or the camera was already
        // released.
        if (cameraActivity.camera == null) {
            return;
        }
        // 获取摄像头参数
        cameraActivity.cameraParams = cameraActivity.camera
                .getParameters();
        cameraActivity.cameraParams.setPictureFormat(ImageFormat.JPEG);
        // Preview and picture sizes both take the surface's pixel size, e.g. 1080 by 1920 for a
        // full-screen portrait surface.
        cameraActivity.cameraParams.setPreviewSize(width, height);
        // 每秒5帧：
        cameraActivity.cameraParams.setPreviewFrameRate(5);
        cameraActivity.cameraParams.setPictureSize(width, height);
        cameraActivity.cameraParams.setJpegQuality(80);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera; any exception skips the remaining
            // steps and only prints its stack trace.
            cameraActivity.camera = Camera.open();
            // 通过SurfaceView显示取景画面
            cameraActivity.camera.setPreviewDisplay(holder);
            cameraActivity.camera.setDisplayOrientation(90);
            cameraActivity.camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (cameraActivity.camera != null) {
            cameraActivity.camera.release();
            // Clearing the field makes surfaceChanged skip a released camera.
            cameraActivity.camera = null;
        }
    }
}

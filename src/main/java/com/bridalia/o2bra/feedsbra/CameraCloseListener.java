/*
 * Click listener that leaves the camera screen by finishing CameraActivity without setting a
 * result.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

class CameraCloseListener implements View.OnClickListener {
    final CameraActivity cameraActivity;

    CameraCloseListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        // 退出拍照
        cameraActivity.finish();
    }
}

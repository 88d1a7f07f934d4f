/*
 * Receives the result of picture processing for CameraActivity and decides where the photo goes
 * next: a non-null msg.obj either opens ShowPicActivity or returns a result to the caller,
 * depending on hideImage, while a null obj is only logged.
 */
package com.bridalia.o2bra.feedsbra;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

class PhotoTakenHandler extends Handler {
    final CameraActivity cameraActivity;

    PhotoTakenHandler(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    public void handleMessage(Message msg) {
        Toast.makeText(cameraActivity.getApplicationContext(),
                "拍照成功", Toast.LENGTH_SHORT).show();
        if (msg.obj != null && !cameraActivity.hideImage) {
            Intent intent = new Intent(cameraActivity, ShowPicActivity.class);
            intent.putExtra("yt.intent.params1", cameraActivity.cameraFacing);
            intent.putExtra("yt.intent.params2", cameraActivity.imagePath);
            cameraActivity.startActivity(intent);
            cameraActivity.finish();
        } else if (msg.obj != null && cameraActivity.hideImage) {
            Intent intent = new Intent();
            // The result carries a boolean that is true when cameraFacing is 1 and false for any
            // other value.
            if (cameraActivity.cameraFacing == 1) {
                intent.putExtra("yt.intent.params1", true);
            } else {
                intent.putExtra("yt.intent.params1", false);
            }
            cameraActivity.setResult(Activity.RESULT_OK, intent);
            cameraActivity.finish();
        } else {
            // On this path the camera screen stays open.
            Log.i("onion", "拍照失败");
        }
    }
}

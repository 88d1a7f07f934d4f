/*
 * Decodes captured picture bytes on a background thread, stores the output of ImageUtils.comp in
 * the static Tapplication.datas, recycles the decoded bitmap, and only then sends cameraHandler a
 * message holding the raw bytes, so the handler runs after datas is assigned.
 */
package com.bridalia.o2bra.feedsbra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.util.ImageUtils;

class PictureCompressThread extends Thread {
    final PictureTakenCallback callback;
    final byte[] pictureData;

    PictureCompressThread(PictureTakenCallback callback, byte[] pictureData) {
        this.callback = callback;
        this.pictureData = pictureData;
    }

    @Override
    public void run() {
        Bitmap map = BitmapFactory.decodeByteArray(pictureData, 0,
                pictureData.length);
        Tapplication.datas = ImageUtils.comp(map, callback.cameraActivity);
        map.recycle();
        Message msg = Message.obtain();
        msg.obj = pictureData;
        callback.cameraActivity.cameraHandler.sendMessage(msg);
    }
}

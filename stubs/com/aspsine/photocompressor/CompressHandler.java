// Stand-in for PhotoCompressor (com.aspsine.photocompressor): delivers the progress and result of a
// compression run to its CompressCallback on the main thread.
package com.aspsine.photocompressor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

public class CompressHandler extends Handler {

    private static final int MSG_PROGRESS = 1;
    private static final int MSG_COMPLETE = 2;
    private static final int MSG_FAILURE = 3;

    private CompressCallback mCallback;

    public CompressHandler() {
        super(Looper.getMainLooper());
    }

    public void setCompressCallback(CompressCallback callback) {
        mCallback = callback;
    }

    /** Drops what is still pending and the callback, so nothing more is reported. */
    public void clear() {
        removeCallbacksAndMessages(null);
        mCallback = null;
    }

    void sendProgress(int max, int progress) {
        obtainMessage(MSG_PROGRESS, max, progress).sendToTarget();
    }

    void sendComplete(List<String> paths) {
        obtainMessage(MSG_COMPLETE, paths).sendToTarget();
    }

    void sendFailure(Exception e) {
        obtainMessage(MSG_FAILURE, e).sendToTarget();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        CompressCallback callback = mCallback;
        if (callback == null) {
            return;
        }
        switch (msg.what) {
            case MSG_PROGRESS:
                callback.onProgress(msg.arg1, msg.arg2);
                break;
            case MSG_COMPLETE:
                callback.onComplete((List<String>) msg.obj);
                break;
            case MSG_FAILURE:
                callback.onFailure((Exception) msg.obj);
                break;
        }
    }
}

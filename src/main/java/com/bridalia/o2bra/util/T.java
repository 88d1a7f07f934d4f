/*
 * Shows toasts through one lazily created singleton that reuses a single Toast and posts every
 * show to the main looper, so it can be called from any thread. The first show creates the Toast
 * from the app's application context. Later shows set new text and duration on the same object and
 * show it again, so a new message replaces the current one instead of queuing behind it. Null or
 * empty string messages are dropped, but resource-id messages are always posted.
 */
package com.bridalia.o2bra.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bridalia.o2bra.App;

/**
 * 描述: Toast弹出工具类.
 */
public class T {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private volatile static T sToastUtil;
    private Toast mToast = null;
    /**
     * Since every toast action runs through this main-looper handler, mToast is only touched on
     * the main thread and needs no locking.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public static T getInstance() {
        if (sToastUtil == null) {
            synchronized (T.class) {
                if (sToastUtil == null) {
                    sToastUtil = new T();
                }
            }
        }
        return sToastUtil;
    }

    /***
     * 单例的toast
     *
     * @param s
     */
    public void showToast(final String s) {
        showToast(s, Toast.LENGTH_SHORT);
    }
    /***
     * 单例的toast
     *
     * @param s
     */
    public void showToast(final int s) {
        showToast(s, Toast.LENGTH_SHORT);
    }

    public void showToast(final String tips, final int length) {
        if (TextUtils.isEmpty(tips))
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the main thread runs this, so the check and the creation cannot race.
                if (mToast == null) {
                    mToast = Toast.makeText(App.getInstance().getApplicationContext(), tips, length);
                    mToast.show();
                } else {
                    mToast.setText(tips);
                    mToast.setDuration(length);
                    mToast.show();
                }
            }
        });
    }

    /**
     * Here tips is a string resource id; makeText and setText resolve it to text.
     */
    public void showToast(final int tips, final int length) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(App.getInstance().getApplicationContext(), tips, length);
                    mToast.show();
                } else {
                    mToast.setText(tips);
                    mToast.setDuration(length);
                    mToast.show();
                }
            }
        });
    }

}

package com.bridalia.o2bra.util;

import android.util.Log;

import com.bridalia.o2bra.BuildConfig;

/**
 * 日志工具类. Logs only in debug builds.
 */
public class L {

    private static final String TAG = "o2bra";

    public static boolean isDebug = BuildConfig.DEBUG;

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}

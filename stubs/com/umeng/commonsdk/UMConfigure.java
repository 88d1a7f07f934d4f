// Stand-in for Umeng's common SDK: com.umeng.commonsdk.UMConfigure (analytics set-up, not rebuilt).
// The served com.umeng.umsdk:common jar fails the JVM's bytecode verifier (a handler without its
// stack map frame), so it cannot load under Robolectric. Nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}

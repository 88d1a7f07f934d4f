// Stand-in for the MobSDK core: com.mob.MobSDK (push and share services not rebuilt).
package com.mob;

import android.content.Context;

/**
 * Keeps the application context that MobPush and ShareSDK stand-ins store their state under.
 */
public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    /** The context given to init, or null before it. */
    public static Context getContext() {
        return context;
    }
}

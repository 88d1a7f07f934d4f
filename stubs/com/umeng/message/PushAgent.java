// Stand-in for the old Umeng push SDK: com.umeng.message.PushAgent (push service not rebuilt). No
// push server is reached, so no message arrives.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

    static final String PREFS_NAME = "umeng_push";
    static final String KEY_REGISTRATION_ID = "registration_id";

    private static PushAgent instance;

    private final Context appContext;

    private PushAgent(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Registers this device: makes its registration id once, kept in preferences. */
    public void enable() {
        SharedPreferences preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences.getString(KEY_REGISTRATION_ID, null) == null) {
            preferences.edit().putString(KEY_REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** Counts app starts for the push service's statistics, which are not kept here. */
    public void onAppStart() {
    }

    /** The service that would handle arriving messages; none arrive, so it is never started. */
    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }
}

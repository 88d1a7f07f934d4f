// Stand-in for MobPush: com.mob.pushsdk.MobPush (push service not rebuilt). No push server is
// reached, so no message arrives; the registration id is made and kept on this device.
package com.mob.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobPush {

    private static final String PREFS_NAME = "mobpush";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static final List<MobPushReceiver> receivers = new CopyOnWriteArrayList<>();
    private static volatile boolean showBadge;
    private static String registrationId;

    /** Whether notifications count on the launcher icon's badge. */
    public static void setShowBadge(boolean show) {
        showBadge = show;
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    /**
     * Answers on the main thread with this install's registration id, made on first use and kept
     * in the preferences of MobSDK's context (in memory before MobSDK.init).
     */
    public static void getRegistrationId(final MobPushCallback<String> callback) {
        final String id = registrationId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(id);
            }
        });
    }

    private static synchronized String registrationId() {
        Context context = MobSDK.getContext();
        SharedPreferences preferences = context != null ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
        if (preferences != null) {
            registrationId = preferences.getString(KEY_REGISTRATION_ID, registrationId);
        }
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        if (preferences != null) {
            preferences.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        return registrationId;
    }
}

// Stand-in for MobPush: com.mob.pushsdk.MobPush (push service not rebuilt). No push server is
// reached: the registration id is made and kept on this device, and a message arrives only when
// the host hands one to notify, as the push server would.
package com.mob.pushsdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
    private static final String CHANNEL_ID = "mobpush";
    private static int notifications;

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

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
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

    /**
     * The push server's side: delivers a notification message to this device. The receivers hear
     * of it and the status bar shows it; tapping it opens the page the push names, an activity of
     * the app, with the message as the extra "msg".
     */
    public static void notify(final MobPushNotifyMessage message, Class<? extends Activity> page) {
        final Context context = MobSDK.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = new Intent(context, page).putExtra("msg", message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id;
        synchronized (MobPush.class) {
            id = ++notifications;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_more)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (MobPushReceiver receiver : receivers) {
                    receiver.onNotifyMessageReceive(context, message);
                }
            }
        });
    }
}

// Stand-in for the EaseMob demo helper library: com.easemob.applib.model.HXNotifier
// (chat service not rebuilt).
package com.easemob.applib.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * Tells the user of new chat messages with a status-bar notification (framework icon, no
 * resources of its own).
 */
public class HXNotifier {

    private static final String CHANNEL_ID = "chat";
    private static final int NOTIFICATION_ID = 341;

    private Context appContext;

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void onNewMsg(EMMessage message) {
        notify(message.getFrom(), message.getText());
    }

    public void onNewMesg(List<EMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        EMMessage last = messages.get(messages.size() - 1);
        notify(last.getFrom(), messages.size() + ": " + last.getText());
    }

    private void notify(String title, String text) {
        if (appContext == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "chat", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(appContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(appContext);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

/*
 * Registers and fires a single app-wide refresh broadcast action. register first unregisters the
 * receiver it is given, then creates and registers a new MyBroadcastReceiver that wraps the
 * listener. Callers must keep the returned receiver and pass it back to register or
 * unRegisterInfoBroadcast later. sendBroadcast sends the same action to every registered receiver.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bridalia.o2bra.MyBroadcastReceiver;
import com.bridalia.o2bra.RefreshListener;

public class BroadcastReceiverUtils {

    public static MyBroadcastReceiver register(Context context, MyBroadcastReceiver broadcastReceiver,
                                               RefreshListener info) {
        unRegisterInfoBroadcast(context, broadcastReceiver);
        broadcastReceiver = new MyBroadcastReceiver(info);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.refresh_data");
        context.registerReceiver(broadcastReceiver, filter);
        return broadcastReceiver;
    }

    public static void sendBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.refresh_data");
        context.sendBroadcast(intent);
    }

    public static void unRegisterInfoBroadcast(Context context, MyBroadcastReceiver broadcastReceiver) {
        // A null receiver means none was registered, so unregistering is skipped.
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
    }
}

package com.bridalia.o2bra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the refresh broadcast ("android.intent.action.refresh_data") and hands it to the
 * RefreshListener given when it was made.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    private final RefreshListener listener;

    public MyBroadcastReceiver(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || !Config.REFRESH_DATA.equals(intent.getAction())) {
            return;
        }
        listener.refreshCart();
        listener.initLoadingDialog();
    }
}

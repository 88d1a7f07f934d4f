package com.bridalia.o2bra.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 消息推送的Receiver: hands BroadcastManager.ACTION_MESSAGE_PUSH to the context it was registered
 * on, when that context is a MessagePushReceivedCallback (MainActivity registers it on itself).
 */
public class MessagePushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BroadcastManager.ACTION_MESSAGE_PUSH.equals(intent.getAction())
                && context instanceof MessagePushReceivedCallback) {
            ((MessagePushReceivedCallback) context).onMessagePushReceived();
        }
    }

    public interface MessagePushReceivedCallback {
        void onMessagePushReceived();
    }
}

/*
 * Builds and sends the app's broadcasts, with action strings under the package's action prefix.
 * The cart count and login broadcasts go through LocalBroadcastManager.sendBroadcastSync, so
 * receivers registered there run before the send returns; the push-click broadcast goes through
 * Context.sendBroadcast instead.
 */
package com.bridalia.o2bra.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class BroadcastManager {

    public static final String PACKAGE_NAME_ACTION = "com.bridalia.o2bra.intent.action";

    //是否登录
    public static final String ACTION_LOGGED_IN = PACKAGE_NAME_ACTION + ".logged_in";
    //点击消息推送
    public static final String ACTION_MESSAGE_PUSH = PACKAGE_NAME_ACTION + ".message_push";

    public static final String ACTION_REFRESH_TROLLEY_ORDER_NUM = PACKAGE_NAME_ACTION + ".refresh_trolley_order_num";

    /**
     * 发更新购物车数量的广播
     *
     * @param context  上下文
     * @param orderNum 购物车商品数量
     */
    public static void sendRefreshTrolleyOrderNumBroadcast(Context context, int orderNum) {
        Intent intent = new Intent();
        // The key is shared with RefreshTrolleyOrderNumBroadcastReceiver, which reads it back with
        // a default of 0.
        intent.putExtra(RefreshTrolleyOrderNumBroadcastReceiver.EXTRA_TROLLEY_ORDER_NUM, orderNum);
        intent.setAction(ACTION_REFRESH_TROLLEY_ORDER_NUM);
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);
    }

    public static void sendLoginStatusChangedBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_LOGGED_IN);
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);
    }

    /**
     * 点击消息推送发送的广播
     *
     * @param context 上下文
     */
    public static void sendMessagePushBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_MESSAGE_PUSH);
        // Not local: only receivers registered with a Context, not with LocalBroadcastManager, get
        // this one, and delivery is asynchronous.
        context.sendBroadcast(intent);
    }
}

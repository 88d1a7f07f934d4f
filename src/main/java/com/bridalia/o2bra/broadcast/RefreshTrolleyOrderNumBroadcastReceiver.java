/*
 * Receives the local cart-count broadcast and hands the count to the listener given at
 * construction. Broadcasts with any other action, or with no action, are ignored.
 */
package com.bridalia.o2bra.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 更新购物车状态的Receiver会调
 */
public class RefreshTrolleyOrderNumBroadcastReceiver extends BroadcastReceiver {
    public static final String EXTRA_TROLLEY_ORDER_NUM = "extra_trolley_order_num";

    private OnTrolleyOrderNumChangeListener mOnTrolleyOrderNumChangeListener;

    public RefreshTrolleyOrderNumBroadcastReceiver(OnTrolleyOrderNumChangeListener onTrolleyOrderNumChangeListener) {
        this.mOnTrolleyOrderNumChangeListener = onTrolleyOrderNumChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(BroadcastManager.ACTION_REFRESH_TROLLEY_ORDER_NUM)) {
            // A broadcast without the extra reports a count of 0.
            int orderNum = intent.getIntExtra(EXTRA_TROLLEY_ORDER_NUM, 0);
            // The listener is called without a null check, so the constructor must be given one.
            mOnTrolleyOrderNumChangeListener.onTrolleyOrderNumChange(orderNum);
        }
    }

    public interface OnTrolleyOrderNumChangeListener {
        void onTrolleyOrderNumChange(int orderNum);
    }
}

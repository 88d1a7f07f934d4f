package com.bridalia.o2bra;

/**
 * Told by MyBroadcastReceiver when the refresh broadcast arrives. Each screen overrides the
 * refresh it has; the other does nothing.
 */
public interface RefreshListener {

    /** 刷新购物车. */
    default void refreshCart() {
    }

    /** 刷新页面数据. */
    default void initLoadingDialog() {
    }
}

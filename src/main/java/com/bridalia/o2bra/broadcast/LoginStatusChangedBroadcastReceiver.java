/*
 * Forwards the logged-in broadcast to the one callback fixed at construction. Any other action is
 * ignored.
 */
package com.bridalia.o2bra.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录状态改变的Receiver: hands BroadcastManager.ACTION_LOGGED_IN to the callback it was made
 * with.
 */
public class LoginStatusChangedBroadcastReceiver extends BroadcastReceiver {

    private LoginStatusChangedCallback mCallback;

    public LoginStatusChangedBroadcastReceiver(LoginStatusChangedCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Putting the constant first keeps a null action from throwing. A null callback turns the
        // broadcast into a no-op.
        if (BroadcastManager.ACTION_LOGGED_IN.equals(intent.getAction()) && mCallback != null) {
            mCallback.onLoginStatusChanged();
        }
    }

    public interface LoginStatusChangedCallback {
        void onLoginStatusChanged();
    }
}

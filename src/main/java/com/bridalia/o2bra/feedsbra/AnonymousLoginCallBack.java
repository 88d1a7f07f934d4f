/*
 * Follows an account registration for BarInfoActivity. Both outcomes are posted to the UI thread
 * through runOnUiThread before they touch the activity.
 */
package com.bridalia.o2bra.feedsbra;

import com.easemob.EMCallBack;

class AnonymousLoginCallBack implements EMCallBack {
    final BarInfoActivity activity;
    final String username;
    final String password;

    AnonymousLoginCallBack(BarInfoActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    /**
     * On success, logs in with the same username and password that were just registered.
     */
    public void onSuccess() {
        this.activity.runOnUiThread(new LoginAfterRegisterRunnable(this));
    }

    public void onProgress(int progress, String status) {
    }

    public void onError(int code, String message) {
        // The error code and message are carried into RegisterErrorRunnable; progress reports are
        // ignored.
        this.activity.runOnUiThread(new RegisterErrorRunnable(this, code, message));
    }
}

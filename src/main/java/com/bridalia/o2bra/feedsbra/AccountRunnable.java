/*
 * Registers username and password as a chat account on the EaseMob server and reports the outcome
 * to callback, on whatever thread runs it.
 */
package com.bridalia.o2bra.feedsbra;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

class AccountRunnable implements Runnable {
    final String username;
    final String password;
    final BarInfoActivity activity;
    final EMCallBack callback;

    AccountRunnable(BarInfoActivity activity, String username, String password, EMCallBack callback) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.callback = callback;
    }

    public void run() {
        try {
            // Failure arrives as an EaseMobException, whose code and message go to onError. With a
            // null callback, the result is dropped.
            EMChatManager.getInstance().createAccountOnServer(this.username, this.password);
            if (this.callback != null) {
                this.callback.onSuccess();
            }
        } catch (EaseMobException e) {
            if (this.callback != null) {
                this.callback.onError(e.getErrorCode(), e.getMessage());
            }
        }

    }
}

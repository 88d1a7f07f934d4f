/*
 * Handles the chat login started from BarInfoActivity. On success it stores the id and password in
 * HXSDKHelper, loads the saved conversations and calls startChat; errors are shown through
 * LoginErrorRunnable.
 */
package com.bridalia.o2bra.feedsbra;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;

class LoginCallBack implements EMCallBack {
    final BarInfoActivity activity;
    final String hxId;
    final String password;

    LoginCallBack(BarInfoActivity activity, String hxId, String password) {
        this.activity = activity;
        this.hxId = hxId;
        this.password = password;
    }

    public void onSuccess() {
        // DialogCancelListener clears loggingIn, so any result that arrives after the user cancels
        // the dialog is dropped.
        if (this.activity.loggingIn) {
            HXSDKHelper.getInstance().setHXId(this.hxId);
            HXSDKHelper.getInstance().setPassword(this.password);

            try {
                EMChatManager.getInstance().loadAllConversations();
            } catch (Exception e) {
                e.printStackTrace();
                // If loading fails, chat is not started and the error is shown on the UI thread.
                this.activity.runOnUiThread(new LoginErrorRunnable(this, e.toString()));
                return;
            }

            this.activity.startChat();
        }
    }

    public void onProgress(int progress, String status) {
    }

    public void onError(int code, final String message) {
        if (this.activity.loggingIn) {
            // The error goes through runOnUiThread so that LoginErrorRunnable touches views on the
            // main thread.
            this.activity.runOnUiThread(new LoginErrorRunnable(this, message));
        }
    }
}

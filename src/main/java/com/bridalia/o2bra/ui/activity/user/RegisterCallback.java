/*
 * Handles the chat SDK's registration result for the given username and password and moves it to
 * the UI thread. Success posts RegisterSuccessRunnable; an error posts RegisterErrorRunnable with
 * its code and message.
 */
package com.bridalia.o2bra.ui.activity.user;

import com.easemob.EMCallBack;

class RegisterCallback implements EMCallBack {
   final ServerActivity activity;
   final String username;
   final String password;

   RegisterCallback(ServerActivity activity, String username, String password) {
      this.activity = activity;
      this.username = username;
      this.password = password;
   }

   @Override
   public void onError(int code, String error) {
      this.activity.runOnUiThread(new RegisterErrorRunnable(this, code, error));
   }

   @Override
   public void onProgress(int progress, String msg) {
   }

   @Override
   public void onSuccess() {
      this.activity.runOnUiThread(new RegisterSuccessRunnable(this));
   }
}

/*
 * Creates a chat account on the EaseMob server and reports the outcome to an optional callback.
 * The callback runs on whichever thread runs this task, and a null callback simply drops the
 * result.
 */
package com.bridalia.o2bra.ui.activity.user;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;

class CreateAccountTask implements Runnable {
   final ServerActivity activity;
   final String username;
   final String password;
   final EMCallBack callback;

   CreateAccountTask(ServerActivity activity, String username, String password, EMCallBack callback) {
      this.activity = activity;
      this.username = username;
      this.password = password;
      this.callback = callback;
   }

   @Override
   public void run() {
      try {
         // Only EaseMobException is caught, and its SDK error code and message go to onError. Any
         // other exception escapes from run without reaching the callback.
         EMChatManager.getInstance().createAccountOnServer(this.username, this.password);
         if(this.callback != null) {
            this.callback.onSuccess();
         }
      } catch (EaseMobException e) {
         if(this.callback != null) {
            this.callback.onError(e.getErrorCode(), e.getMessage());
         }
      }
   }
}

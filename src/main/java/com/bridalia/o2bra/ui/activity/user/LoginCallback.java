/*
 * Handles the chat SDK's login result. On success it stores the username and password in
 * HXSDKHelper, loads all conversations and asks the activity to open the chat; on an error, or
 * when loading conversations throws, it posts LoginErrorRunnable to the UI thread. Both paths act
 * only while activity.loggingIn is set.
 */
package com.bridalia.o2bra.ui.activity.user;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;

class LoginCallback implements EMCallBack {
   final ServerActivity activity;
   final String username;
   final String password;

   LoginCallback(ServerActivity activity, String username, String password) {
      this.activity = activity;
      this.username = username;
      this.password = password;
   }

   @Override
   public void onError(int code, String error) {
      // A result that arrives after loggingIn has been cleared is dropped without any UI update.
      if(this.activity.loggingIn) {
         this.activity.runOnUiThread(new LoginErrorRunnable(this, error));
      }
   }

   @Override
   public void onProgress(int progress, String status) {
   }

   @Override
   public void onSuccess() {
      if(this.activity.loggingIn) {
         HXSDKHelper.getInstance().setHXId(this.username);
         HXSDKHelper.getInstance().setPassword(this.password);

         try {
            EMChatManager.getInstance().loadAllConversations();
         } catch (Exception e) {
            // If loading fails, openChatOnUiThread is skipped and the error is shown instead.
            e.printStackTrace();
            this.activity.runOnUiThread(new LoginErrorRunnable(this, e.toString()));
            return;
         }

         this.activity.openChatOnUiThread();
      }
   }
}

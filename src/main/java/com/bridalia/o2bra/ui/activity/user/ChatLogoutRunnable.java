package com.bridalia.o2bra.ui.activity.user;

import com.easemob.chat.EMChatManager;

/**
 * Logs the existing chat session out on a worker thread, then registers a fresh random account
 * on the UI thread, as autoLogin does when no session exists.
 */
class ChatLogoutRunnable implements Runnable {
   final ServerActivity activity;

   ChatLogoutRunnable(ServerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      EMChatManager.getInstance().logout();
      this.activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            activity.registerRandomAccount();
         }
      });
   }
}

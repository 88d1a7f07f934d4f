/*
 * Runs on the UI thread after login. It dismisses the progress dialog unless the activity is
 * finishing, then starts ChatActivity with the selected image, service index and chat content as
 * extras, and finishes the current activity.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.content.Intent;

import com.easemob.helpdeskdemo.activity.ChatActivity;

class OpenChatRunnable implements Runnable {
   final ServerActivity activity;

   OpenChatRunnable(ServerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if(!this.activity.isFinishing()) {
         this.activity.progressDialog.dismiss();
      }

      this.activity.startActivity((new Intent(this.activity, ChatActivity.class)).putExtra("img_selected", this.activity.selectedImage).putExtra("氧气客服1", this.activity.serviceIndex).putExtra("yt.intent.params1", this.activity.chatContent));
      this.activity.finish();
   }
}

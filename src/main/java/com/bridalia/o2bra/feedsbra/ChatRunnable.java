/*
 * Closes BarInfoActivity's progress dialog and opens ChatActivity, passing imgSelected and
 * customerService as extras.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;

import com.easemob.helpdeskdemo.activity.ChatActivity;

class ChatRunnable implements Runnable {
    final BarInfoActivity activity;

    ChatRunnable(BarInfoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // The dialog is dismissed only while the activity is not finishing, but the chat screen
        // opens either way.
        if (!this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
        }

        this.activity.startActivity((new Intent(this.activity, ChatActivity.class)).putExtra("img_selected", this.activity.imgSelected).putExtra("氧气客服1", this.activity.customerService));
    }
}

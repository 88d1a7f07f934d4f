/*
 * Reports a failed login. It closes the progress dialog, shows the localized failure text followed
 * by the message, then finishes the activity. It touches views and shows a toast, so it must run
 * on the main thread.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.widget.Toast;
import com.bridalia.o2bra.R;

class LoginErrorRunnable implements Runnable {
   final LoginCallback loginCallback;
   final String message;

   LoginErrorRunnable(LoginCallback loginCallback, String message) {
      this.loginCallback = loginCallback;
      this.message = message;
   }

   @Override
   public void run() {
      this.loginCallback.activity.progressDialog.dismiss();
      Toast.makeText(this.loginCallback.activity, this.loginCallback.activity.getResources().getString(R.string.Login_failed) + this.message, Toast.LENGTH_SHORT).show();
      this.loginCallback.activity.finish();
   }
}

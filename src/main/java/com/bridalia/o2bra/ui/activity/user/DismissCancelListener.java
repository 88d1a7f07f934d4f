/*
 * When the dialog it is attached to is cancelled, clears ServerActivity's loggingIn flag.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
   final ServerActivity activity;

   DismissCancelListener(ServerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      this.activity.loggingIn = false;
   }
}

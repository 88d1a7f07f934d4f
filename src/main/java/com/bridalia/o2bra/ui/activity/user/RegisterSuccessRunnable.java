package com.bridalia.o2bra.ui.activity.user;

class RegisterSuccessRunnable implements Runnable {
   final RegisterCallback registerCallback;

   RegisterSuccessRunnable(RegisterCallback registerCallback) {
      this.registerCallback = registerCallback;
   }

   @Override
   public void run() {
      // Logs the newly registered user straight into chat with the password it was registered with.
      this.registerCallback.activity.loginChat(this.registerCallback.username, this.registerCallback.password);
   }
}

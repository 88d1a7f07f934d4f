package com.bridalia.o2bra.ui.activity.user;

class RegisterSuccessRunnable implements Runnable {
   final RegisterCallback registerCallback;

   RegisterSuccessRunnable(RegisterCallback registerCallback) {
      this.registerCallback = registerCallback;
   }

   @Override
   public void run() {
      // Logs the newly registered user straight into chat with a fixed password.
      this.registerCallback.activity.loginChat(this.registerCallback.username, "123456");
   }
}

package com.bridalia.o2bra.feedsbra;

class LoginAfterRegisterRunnable implements Runnable {
    final AnonymousLoginCallBack callback;

    LoginAfterRegisterRunnable(AnonymousLoginCallBack callback) {
        this.callback = callback;
    }

    /**
     * The login uses the username and password carried by the register callback.
     */
    public void run() {
        this.callback.activity.loginHx(this.callback.username, this.callback.password);
    }
}

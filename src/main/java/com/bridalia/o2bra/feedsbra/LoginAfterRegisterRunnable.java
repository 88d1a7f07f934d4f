package com.bridalia.o2bra.feedsbra;

class LoginAfterRegisterRunnable implements Runnable {
    final RegisterCallback callback;

    LoginAfterRegisterRunnable(RegisterCallback callback) {
        this.callback = callback;
    }

    /**
     * The login uses the username carried by the register callback.
     */
    public void run() {
        this.callback.activity.login(this.callback.username, "PASSWORD_PLACEHOLDER");
    }
}

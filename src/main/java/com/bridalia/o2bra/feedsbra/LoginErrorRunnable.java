/*
 * Reports a failed login on the activity: dismisses its progress dialog, toasts the Login_failed
 * string with the error text appended directly, then finishes the activity.
 */
package com.bridalia.o2bra.feedsbra;

import android.widget.Toast;

import com.bridalia.o2bra.R;

class LoginErrorRunnable implements Runnable {
    final String error;
    final LoginCallBack outer;

    LoginErrorRunnable(LoginCallBack outer, String error) {
        this.outer = outer;
        this.error = error;
    }

    public void run() {
        this.outer.activity.progressDialog.dismiss();
        Toast.makeText(this.outer.activity, this.outer.activity.getResources().getString(R.string.Login_failed) + this.error, Toast.LENGTH_SHORT).show();
        this.outer.activity.finish();
    }
}

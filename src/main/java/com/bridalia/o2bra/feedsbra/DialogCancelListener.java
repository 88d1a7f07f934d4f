package com.bridalia.o2bra.feedsbra;

import android.content.DialogInterface;

/**
 * Clearing loggingIn makes LoginCallBack ignore any result that arrives after the user cancels.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    final BarInfoActivity activity;

    DialogCancelListener(BarInfoActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        this.activity.loggingIn = false;
    }
}

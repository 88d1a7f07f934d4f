package com.bridalia.o2bra.feedsbra;

import android.content.DialogInterface;

/**
 * Clearing progressShow makes LoginCallback ignore any result that arrives after the user cancels.
 */
class CancelListener implements DialogInterface.OnCancelListener {
    final BarInfoActivity activity;

    CancelListener(BarInfoActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        this.activity.progressShow = false;
    }
}

/*
 * Click handler that calls the activity's startSave for any click, whichever view was clicked.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

class ShowPicClickListener implements View.OnClickListener {
    final ShowPicActivity activity;

    ShowPicClickListener(ShowPicActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.startSave();
    }
}

package com.bridalia.o2bra.lookbook;

import android.view.View;

import com.ecloud.pulltozoomview.t;

/**
 * a() hides and b() shows the activity's bottomBar; the listener keeps no other state.
 */
class ZoomStateListener implements t {

	final LookbookActivity activity;

	ZoomStateListener(LookbookActivity activity) {
		this.activity = activity;
	}

    @Override
    public void a() {
        activity.bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void b() {
        activity.bottomBar.setVisibility(View.VISIBLE);
    }

}

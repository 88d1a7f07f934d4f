package com.bridalia.o2bra.lookbook;

import android.view.View;

import com.ecloud.pulltozoomview.OnStateChangedListener;

/**
 * Starting a zoom hides and ending it shows the activity's bottomBar; the listener keeps no other
 * state.
 */
class ZoomStateListener implements OnStateChangedListener {

	final LookbookActivity activity;

	ZoomStateListener(LookbookActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onZoomStart() {
        activity.bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onZoomEnd() {
        activity.bottomBar.setVisibility(View.VISIBLE);
    }

}

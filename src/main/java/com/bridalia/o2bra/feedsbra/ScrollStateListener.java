/*
 * Shows BarInfoActivity's floating collect icons according to scroll state: both are hidden at the
 * top, and while moving only the one that matches isCollected is shown.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.common.view.MyScrollView;

class ScrollStateListener implements MyScrollView.OnStateChangedListener{
	
	private final BarInfoActivity activity;
	
	ScrollStateListener(BarInfoActivity barInfoActivity) {
		this.activity = barInfoActivity;
	}

	@Override
	public void onTop() {
		activity.addLoveIcon.setVisibility(View.GONE);
		activity.removeLoveIcon.setVisibility(View.GONE);
	}

	@Override
	public void onBottom() {
		
	}

	@Override
	public void onMove() {
		// The collect callbacks must keep isCollected current, or the wrong icon appears here.
		if(activity.isCollected){
			activity.addLoveIcon.setVisibility(View.GONE);
			activity.removeLoveIcon.setVisibility(View.VISIBLE);
		}
		else{
			activity.addLoveIcon.setVisibility(View.VISIBLE);
			activity.removeLoveIcon.setVisibility(View.GONE);
		}
	}
}

/*
 * Treats a tap on an image page as a back press on the activity that owns the pager container,
 * which closes the viewer.
 */
package com.bridalia.o2bra.lookbook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

class BackClickListener implements View.OnClickListener {
	final ImagePagerAdapter adapter;
	final ViewGroup container;
	BackClickListener(ImagePagerAdapter adapter, ViewGroup container) {
		this.adapter = adapter;
		this.container = container;
	}
	/**
	 * The container's context must be an Activity, otherwise the cast throws.
	 */
	@Override
	public void onClick(View view) {
		((Activity) container.getContext()).onBackPressed();
	}

}

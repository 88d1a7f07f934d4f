/*
 * Opens the image pager on the activity's collected image URLs at the position fixed when this
 * listener was built.
 */
package com.bridalia.o2bra.lookbook;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

	final LookbookActivity activity;
	final int position;

	PositionClickListener(LookbookActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.openImagePager(activity.imageUrls, position);
	}
}

/*
 * Opens the image pager on the activity's collected image URLs, always starting at the first
 * image.
 */
package com.bridalia.o2bra.lookbook;

import android.view.View;

class PicturesClickListener implements View.OnClickListener {

	final LookbookActivity activity;

	PicturesClickListener(LookbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openImagePager(activity.imageUrls, 0);
	}
}

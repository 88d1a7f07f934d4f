/*
 * Opens BrandInfoActivity when a view is clicked, passing the owning activity's brandInfo under
 * the "yt.intent.params1" extra key.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.view.View;

class BrandClickListener implements android.view.View.OnClickListener{
	
	final FeedBraInfoActivity activity;
	
	BrandClickListener(FeedBraInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BrandInfoActivity.class);
		intent.putExtra("yt.intent.params1", activity.brandInfo);
		activity.startActivity(intent);
	}

}

package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.view.View;

/**
 * Opens the product detail for one product card. The entry goes as "yt.intent.params1", which
 * BarInfoActivity reads for the cover (company) and the product id (hometown).
 */
class OpenDetailClickListener implements android.view.View.OnClickListener{
	final FeedBraInfoActivity activity;
	final Intent intent;
	final UserProfile entry;
	
	OpenDetailClickListener(FeedBraInfoActivity activity, Intent intent, UserProfile entry){
		this.activity = activity;
		this.intent = intent;
		this.entry = entry;
	}
	
	@Override
	public void onClick(View view) {
		intent.putExtra("yt.intent.params1", entry);
		activity.startActivity(intent);
	}
}

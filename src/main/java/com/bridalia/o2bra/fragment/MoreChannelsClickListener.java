/*
 * Click listener on the home title-bar view that opens RecommendActivity through the fragment's
 * openActivity, passing only the class.
 */
package com.bridalia.o2bra.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridalia.o2bra.feedsbra.RecommendActivity;

class MoreChannelsClickListener implements OnClickListener {
	final HomeFragment fragment;

	MoreChannelsClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openActivity(RecommendActivity.class);
	}
}

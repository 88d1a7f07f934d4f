/*
 * Forwards every scroll change of the profile's scroll view to updateTitleAlpha, which fades the
 * header backgrounds in.
 */
package com.bridalia.o2bra.fragment;

import android.view.ViewTreeObserver;

class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
	final MyProfileFragment profile;

	ScrollChangedListener(MyProfileFragment profile) {
		this.profile = profile;
	}
	@Override
	public void onScrollChanged() {
		profile.updateTitleAlpha();
	}
}

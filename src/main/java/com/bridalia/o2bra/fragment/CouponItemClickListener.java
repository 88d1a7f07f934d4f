/*
 * Opens the coupon detail screen when a row in the profile's coupon list is tapped. The tapped
 * coupon entry is passed to that screen in the intent.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.o2bra.ui.activity.coupon.CouponDetailsActivity;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final MyProfileFragment profile;

	CouponItemClickListener(MyProfileFragment profile) {
		this.profile = profile;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes the fragment's coupons list directly. HomeDataCallback fills
		// that list in the same order it hands to the coupon adapter, so the two stay in step only
		// while both come from the same load.
		Couponnumber coupon = profile.coupons
				.get(position);
		Intent intentCoupon = new Intent(profile.activity,
				CouponDetailsActivity.class);
		intentCoupon.putExtra("yt.intent.params1", coupon);
		profile.startActivity(intentCoupon);
	}
}

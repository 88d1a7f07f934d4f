/*
 * Maps a tap on the coupon list to a coupon check. Position 0 is the header row added in initView,
 * so positions are shifted by one: tapping position 3 checks coupons.get(2).
 */
package com.bridalia.o2bra.buy;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.o2bra.common.entity.Couponnumber;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
	final UseVoucherActivity activity;

	CouponItemClickListener(UseVoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position > 0) {
			Couponnumber couponnumber = activity.coupons.get(position - 1);
			activity.checkCoupon(couponnumber.getId(), position);
		}
	}
}

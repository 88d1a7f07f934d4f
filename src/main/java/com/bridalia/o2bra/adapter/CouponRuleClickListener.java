/*
 * Toggles the expanded rule panel of one coupon in a CouponAdapter. Clicking an open panel closes
 * only that panel; clicking a closed one opens it and closes every other entry. The adapter is
 * then told to redraw.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;

import com.bridalia.o2bra.common.entity.Couponnumber;

class CouponRuleClickListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final Couponnumber coupon;
    final int position;

    CouponRuleClickListener(CouponAdapter adapter, Couponnumber coupon, int position) {
        this.adapter = adapter;
        this.coupon = coupon;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (coupon.getIsShowRule()) {
            coupon.setIsShowRule(false);
        } else {
            // Only the clicked coupon shows its rules
            for (int i = 0; i < adapter.coupons.size(); i++) {
                if (i == position) {
                    adapter.coupons.get(i).setIsShowRule(true);
                } else {
                    adapter.coupons.get(i).setIsShowRule(false);
                }
            }
        }
        // Without this call the flags change, but visible rows keep their old arrow and panel
        // state.
        adapter.notifyDataSetChanged();
    }
}

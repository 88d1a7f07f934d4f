package com.bridalia.o2bra.buy;

import android.view.View;

/**
 * Click listener that only closes the activity's popup. It submits nothing and ignores which view
 * was clicked.
 */
class SubmitClickListener implements View.OnClickListener {
    final OrderCreateActivity activity;

    SubmitClickListener(OrderCreateActivity userCouponAdapter) {
        super();
        this.activity = userCouponAdapter;
    }

    @Override
    public void onClick(View view) {
        activity.dismissPopup();
    }
}

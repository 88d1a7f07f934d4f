/*
 * Switches the icons beside the coupon code field as the user types. The coupon icon is hidden in
 * both cases, and whether the field holds non-blank text decides which of the check and clear
 * icons is shown.
 */
package com.bridalia.o2bra.buy;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class CouponCodeTextWatcher implements TextWatcher {
    final OrderCreateActivity activity;

    CouponCodeTextWatcher(OrderCreateActivity createActivity) {
        super();
        activity = createActivity;
    }

    /**
     * Only onTextChanged reacts, and TextWatcher requires the other two callbacks.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads the field itself rather than s and trims it, so a field holding only spaces
        // counts as empty and shows the clear icon.
        if (!TextUtils.isEmpty(activity.invitationCodeInput.getText()
                .toString().trim())) {
            activity.couponIcon.setVisibility(View.GONE);
            activity.checkCouponIcon.setVisibility(View.VISIBLE);
            activity.clearCouponIcon.setVisibility(View.GONE);

        } else {

            activity.couponIcon.setVisibility(View.GONE);
            activity.checkCouponIcon.setVisibility(View.GONE);
            activity.clearCouponIcon.setVisibility(View.VISIBLE);

        }

    }
}

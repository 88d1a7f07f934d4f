/*
 * Confirms a choice from the coupon-type wheel popup. It copies the selected option into the given
 * text view, closes the popup, then branches on the choice. Choosing existing vouchers hides the
 * coupon row and opens UseVoucherActivity with the cart's product ids, sizes and counts. Choosing
 * a coupon code resets and reveals the code input, then scrolls down. The chosen label is copied
 * into couponTypeText in every case.
 */
package com.bridalia.o2bra.buy;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrobex.common.wheel.widgets.WheelView;

class WheelPickClickListener implements View.OnClickListener {
    final OrderCreateActivity activity;
    final TextView pickerText;
    final Object[] options;
    final WheelView wheel;

    WheelPickClickListener(OrderCreateActivity userCouponAdapter, TextView text, Object[] ec, WheelView whael) {
        super();
        this.activity = userCouponAdapter;
        this.pickerText = text;
        this.options = ec;
        this.wheel = whael;
    }

    @Override
    public void onClick(View view) {
        // options must be indexed by wheel position, so a wheel longer than the array would throw
        // here.
        pickerText.setText(options[wheel.getCurrentItem()].toString());
        activity.dismissPopup();
        if ("选择已有代金券".equals(pickerText.getText().toString().trim())) {
            activity.couponRowLayout.setVisibility(View.GONE);
            Intent intent = new Intent(activity, UseVoucherActivity.class);
            intent.putExtra("yt.intent.params1",
                    activity.productIds.toString());
            intent.putExtra("yt.intent.params2",
                    activity.productSizes.toString());
            intent.putExtra("yt.intent.params3",
                    activity.productCounts.toString());
            // Request code 361 tags the voucher-selection result for the activity.
            activity.startActivityForResult(intent, 361);
        } else if ("优惠码".equals(options[wheel.getCurrentItem()].toString())) {
            // Clearing the input stops a previously typed code from carrying over to the new
            // choice.
            activity.invitationCodeInput.getText().clear();
            activity.invitationCodeInput.setHint("输入优惠码");
            activity.invitationCodeInput.setVisibility(View.VISIBLE);
            activity.typePickLayout.setVisibility(View.VISIBLE);
            activity.couponPanel.setVisibility(View.GONE);
            activity.couponRowLayout.setVisibility(View.VISIBLE);
            activity.minimumHint.setVisibility(View.GONE);
            // The scroll is posted rather than run inline, so it runs after this click has
            // finished changing the visible panels.
            activity.uiHandler.post(new WheelScrollTask(this));
        }

        // This runs for every option, including one that matches neither branch.
        activity.couponTypeText.setText(pickerText.getText().toString().trim());
    }
}

/*
 * Answers the cancel-order confirmation dialog: No only closes it, while Yes sends the cancel
 * request for the activity's current order and leaves closing the dialog to CancelOrderCallback2.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.common.view.MyDialog.DialogCallBack;

class CancelOrderDialogCallBack implements DialogCallBack {
    final OrderCreatedActivity activity;

    CancelOrderDialogCallBack(OrderCreatedActivity createdActivity) {
        super();
        activity = createdActivity;
    }

    @Override
    public void isNo() {
        activity.cancelDialog.dismiss();
    }

    @Override
    public void isYes() {
        // The purchase id travels in the query string, and the dialog stays open until the
        // callback dismisses it.
        activity.api.operator("/purchases/cancel?purchase_id=" + activity.order.getId(),
                null, null, PreferencesUtil.getHeader(activity
                        .getApplicationContext()),
                0, new CancelOrderCallback2(this));
    }
}

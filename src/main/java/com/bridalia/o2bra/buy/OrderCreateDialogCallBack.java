/*
 * Answers the low-price confirmation dialog: both buttons close it, and only Yes goes on to submit
 * the order.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.common.view.MyDialog.DialogCallBack;

class OrderCreateDialogCallBack implements DialogCallBack {
    final OrderCreateActivity activity;

    OrderCreateDialogCallBack(OrderCreateActivity createActivity) {
        this.activity = createActivity;
    }

    @Override
    public void isNo() {
        this.activity.lowPriceDialog.dismiss();
    }

    @Override
    public void isYes() {
        activity.lowPriceDialog.dismiss();
        // The order is submitted only after the dialog is gone, and it is passed a null argument.
        activity.submitOrder(null);

    }
}

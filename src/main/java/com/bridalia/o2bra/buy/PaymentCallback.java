/*
 * Handles the server reply to a charge request. If the reply JSON has no error text, it stores the
 * charge id as the trade number and opens the Ping++ PaymentActivity, whose result comes back
 * under PAY_REQUEST_CODE. Otherwise it toasts the error.
 */
package com.bridalia.o2bra.buy;

import android.content.Intent;

import com.pingplusplus.android.PaymentActivity;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentCallback implements OperatorCallback {
    final OrderCreatedActivity activity;

    PaymentCallback(OrderCreatedActivity createdActivity) {
        super();
        activity = createdActivity;
    }

    @Override
    public void error() {

    }

    @Override
    public void failed() {

    }

    @Override
    public void success(List<?> list) {
        // Only the first list element is read, and its string form must be the charge JSON. An
        // empty list would throw here.
        String json = list.get(0).toString();
        try {
            String msg = new JSONObject(json).optString("error");
            // optString yields an empty string for a missing key, so an absent or empty error
            // field both mean success.
            if (msg == null || "".equals(msg)) {
                activity.tradeNo = new JSONObject(json).getString("id");
                Intent intent = new Intent(activity, PaymentActivity.class);
                // The unmodified reply JSON is handed to PaymentActivity as the charge.
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", json);
                activity.startActivityForResult(intent,
                        OrderCreatedActivity.PAY_REQUEST_CODE);
            } else {
                activity.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

// Stand-in for the Ping++ payment SDK: com.pingplusplus.android.PaymentActivity (payment service
// not rebuilt). No payment is made: it answers "fail" unless a test set another answer.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Takes a charge (EXTRA_CHARGE) and finishes at once with RESULT_OK and the extras the app reads:
 * "pay_result" ("success", "fail", "cancel" or "invalid") and "error_msg".
 */
public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static volatile String resultForTests;

    /**
     * For tests only: the "pay_result" the following payments answer ("success" makes them paid);
     * null goes back to "fail".
     */
    public static void setResultForTests(String payResult) {
        resultForTests = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        String payResult = resultForTests;
        String errorMsg = "";
        if (charge == null) {
            payResult = "fail";
            errorMsg = "no charge";
        } else if (payResult == null) {
            payResult = "fail";
            errorMsg = "no payment service in this build";
        }
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        data.putExtra("error_msg", errorMsg);
        setResult(RESULT_OK, data);
        finish();
    }
}

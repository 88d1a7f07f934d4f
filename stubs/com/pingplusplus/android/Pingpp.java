// Stand-in for the Ping++ payment SDK: com.pingplusplus.android.Pingpp (payment service not
// rebuilt).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {

    /** The request code the result comes back under: the one the app's screens wait for. */
    public static final int REQUEST_CODE_PAYMENT = 888;

    /** Opens PaymentActivity with the charge; its answer reaches activity.onActivityResult. */
    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}

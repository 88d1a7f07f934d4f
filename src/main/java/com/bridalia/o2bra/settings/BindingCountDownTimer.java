/*
 * Drives the resend countdown on BindingActivity's send-code button. Each tick shows the remaining
 * seconds in a muted colour. Finishing clears codeRequested and restores the enabled button with
 * its original label.
 */
package com.bridalia.o2bra.settings;

import android.os.CountDownTimer;
import com.bridalia.o2bra.R;

class BindingCountDownTimer extends CountDownTimer{
    final BindingActivity activity;

    BindingCountDownTimer(BindingActivity activity, long millis, long second) {
		super(millis, second);
    	this.activity = activity;
    }

    @Override
    public void onFinish() {
	   activity. codeRequested = false;
	    activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.text));
	    activity.sendCodeButton.setEnabled(true);
	    activity.sendCodeButton.setText("发送验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity. sendCodeButton.setTextColor(activity.getResources().getColor(R.color.title2));
        // Integer division truncates, so 59500 ms left displays as 59.
        activity.sendCodeButton.setText(millisUntilFinished / 1000L + "s后重新获取");
    }
}

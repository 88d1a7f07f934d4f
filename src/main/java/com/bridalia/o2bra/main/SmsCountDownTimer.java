/*
 * Drives the send-code button during the wait. Each tick shows the remaining whole seconds in pink
 * text. On finish it restores white text, re-enables the button, relabels it and clears
 * isSendCode, so PhoneTextWatcher again controls the button.
 */
package com.bridalia.o2bra.main;

import android.os.CountDownTimer;

import com.bridalia.o2bra.R;

/**
 * 验证码重新获取的倒计时
 */
class SmsCountDownTimer extends CountDownTimer {
	final RegistActivity activity;
	SmsCountDownTimer(RegistActivity activity,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeTextView.setTextColor(activity.getResources().getColor(R.color.textcolor_bgpink));
		// The remaining milliseconds are truncated by integer division. For example, 119400
		// shows "119s".
		activity.sendCodeTextView.setText(millisUntilFinished/1000+"s后重新获取");
	}

	@Override
	public void onFinish() {
		activity.sendCodeTextView.setTextColor(activity.getResources().getColor(R.color.white_color));
		activity.sendCodeTextView.setEnabled(true);
		activity.sendCodeTextView.setText("重新获取验证码");
		activity.isSendCode = false;
	}
	
}

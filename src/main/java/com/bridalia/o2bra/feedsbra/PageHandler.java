package com.bridalia.o2bra.feedsbra;

import android.os.Handler;
import android.os.Message;

/**
 * Target for posting GirlSizeActivity's refresh-complete tasks; no message types are handled.
 */
class PageHandler extends Handler {
	final GirlSizeActivity activity;

	PageHandler(GirlSizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}

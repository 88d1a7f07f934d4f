package com.bridalia.o2bra.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1, sent by MyProfileFragment.initLoadingDialog when the refresh broadcast arrives, shows
 * the loading dialog and reloads the home data for the selected tab; HomeDataCallback dismisses the
 * dialog. Other codes are ignored.
 */
class MyProfileHandler extends Handler {
	final MyProfileFragment fragment;

	MyProfileHandler(MyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.loadingDialog.show();
			fragment.loadHomeData(fragment.currentTab);
			break;
		default:
			break;
		}
	}
}

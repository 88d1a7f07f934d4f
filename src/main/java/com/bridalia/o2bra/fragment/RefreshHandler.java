/*
 * Message 2 on the feed fragment's handler shows the list through initLoadingDialog; other codes
 * are ignored.
 */
package com.bridalia.o2bra.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	
	final FeedListFragment fragment;
	RefreshHandler(FeedListFragment feedListFragment){
		fragment = feedListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			fragment.initLoadingDialog();
			break;
		default:
			break;
		}
	};
	
}

/*
 * Fills five category labels on ClassificationActivity from the shared Tapplication.types list,
 * then clears needLoad. This happens only for a message whose arg1 is 1; other messages are
 * ignored.
 */
package com.bridalia.o2bra.settings;

import android.os.Handler;
import android.os.Message;

import com.bridalia.common.base.Tapplication;

class ClassificationHandler extends Handler {
	final ClassificationActivity activity;

	ClassificationHandler(ClassificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Needs at least five entries in Tapplication.types, used in list order; fewer throws
		// IndexOutOfBoundsException.
		if (msg.arg1 == 1) {
			activity.textNiceGirl.setText(Tapplication.types.get(0).getName());
			activity.textTide.setText(Tapplication.types.get(1).getName());
			activity.textKnowledge.setText(Tapplication.types.get(2).getName());
			activity.textHundredWins.setText(Tapplication.types.get(3).getName());
			activity.textUnclear.setText(Tapplication.types.get(4).getName());
			activity. needLoad = false;
		}
	}
}

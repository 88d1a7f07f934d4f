/*
 * Shows one frame of the header-avatar animation: msg.arg1 carries the frame index that selects a
 * resource from iconIds, so it must be a valid index into that array.
 */
package com.bridalia.o2bra.feedsbra;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FrameAnimationHandler extends Handler {
    final DayItemOneActivity dayItemActivity;

    FrameAnimationHandler(DayItemOneActivity dayItemActivity) {
        this.dayItemActivity = dayItemActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int imageId = msg.arg1;
        dayItemActivity.headerAvatar.setVisibility(View.VISIBLE);
        dayItemActivity.headerAvatar.setImageResource(dayItemActivity.iconIds[imageId]);
    }
}

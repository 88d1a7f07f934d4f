/*
 * Steps the header-avatar frame animation of DayItemOneActivity every 80 milliseconds, using
 * pageNumber as the shared frame counter and stopping once it reaches 30.
 */
package com.bridalia.o2bra.feedsbra;

import android.os.Message;
import android.view.View;

class FrameAnimationRunnable implements Runnable {
    final DayItemOneActivity dayItemActivity;

    FrameAnimationRunnable(DayItemOneActivity dayItemActivity) {
        this.dayItemActivity = dayItemActivity;
    }

    @Override
    public void run() {
        // Reposting comes first so that removeCallbacks below can cancel this very repost; a run
        // that raises pageNumber from 29 to 30 hides the avatar instead of showing frame 29.
        dayItemActivity.uiHandler.postDelayed(this, 80);
        Message msg = new Message();
        msg.arg1 = dayItemActivity.pageNumber;
        dayItemActivity.pageNumber = ++dayItemActivity.pageNumber;
        if (dayItemActivity.pageNumber == 30) {
            // 停止线程
            dayItemActivity.uiHandler.removeCallbacks(this);
            dayItemActivity.headerAvatar.setVisibility(View.GONE
            );
        } else {
            dayItemActivity.uiHandler.handleMessage(msg);
        }
    }
}

/*
 * Drives the welcome screen from messages on the main thread. Message 1 jumps to the main screen
 * if the welcome flag is already saved. Otherwise it shows the guide page, starts a DelayThread
 * and wires the skip and go buttons. Message 2, sent by that thread, saves the flag and opens the
 * main screen. Other codes are ignored.
 */
package com.bridalia.o2bra.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.fragment.MainFragmentActivity;

class WelcomeHandler extends Handler {
    final WecomeActivity activity;

    WelcomeHandler(WecomeActivity wecomeactivity) {
        activity = wecomeactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (PreferencesUtil.getWelcome(activity)) {
                    activity.startActivityAndFinish(MainFragmentActivity.class);
                    return;
                }
                // This is reached only on a first run: the splash is hidden and the guide layout
                // revealed before the buttons are wired.
                activity.splashImageView.setVisibility(View.GONE);
                ((ImageView) activity.findViewById(R.id.guide_page_img)).setImageResource(2130837921);
                activity.findViewById(R.id.rl_guide).setVisibility(View.VISIBLE);
                (new DelayThread(this)).start();
                activity.findViewById(R.id.tv_skip).setOnClickListener(new SkipClickListener(this));
                activity.findViewById(R.id.tv_go).setOnClickListener(new EditorClickListener(this));
                return;

            case 2:
                PreferencesUtil.saveWelcome(activity.getApplicationContext(), true);
                activity.startActivityAndFinish(MainFragmentActivity.class);
                return;

            default:
                return;
        }
    }
}

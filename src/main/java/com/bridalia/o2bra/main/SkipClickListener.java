/*
 * Click handler for the guide's skip button. It goes straight to the main screen and records the
 * welcome as seen, so later launches skip the guide.
 */
package com.bridalia.o2bra.main;

import android.view.View;

import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.fragment.MainFragmentActivity;

class SkipClickListener implements android.view.View.OnClickListener {
    final WelcomeHandler handler;

    SkipClickListener(WelcomeHandler welcomehandler) {
        handler = welcomehandler;
    }

    @Override
    public void onClick(View view) {
        handler.activity.startActivityAndFinish(MainFragmentActivity.class);
        PreferencesUtil.saveWelcome(handler.activity.getApplicationContext(), true);
    }
}

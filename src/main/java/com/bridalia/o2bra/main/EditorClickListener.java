/*
 * Click handler for the guide page's go button. It opens the blog editor with a new Item typed
 * "439" and a true second flag, marks the welcome as seen, and closes the welcome screen.
 */
package com.bridalia.o2bra.main;

import android.content.Intent;
import android.view.View;

import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.feedseditor.EditorBlogActivity;

class EditorClickListener implements android.view.View.OnClickListener {
    final WelcomeHandler handler;

    EditorClickListener(WelcomeHandler welcomehandler) {
        handler = welcomehandler;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(handler.activity, EditorBlogActivity.class);
        Item item = new Item();
        item.setType_id("439");
        intent.putExtra("yt.intent.params1", item);
        intent.putExtra("yt.intent.params2", true);
        handler.activity.startActivity(intent);
        // The flag is saved before finish so that case 1 of WelcomeHandler skips the guide on the
        // next launch.
        PreferencesUtil.saveWelcome(handler.activity.getApplicationContext(), true);
        handler.activity.finish();
    }
}

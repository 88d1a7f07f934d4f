/*
 * Handles double clicks on DayItemOneActivity's popupCloseIcon. When the guard conditions hold and
 * the user is logged in, it schedules refreshTask and sends an addLove request for blogId. When
 * the user is not logged in, it opens the login screen instead. Single clicks are ignored.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.view.View;

import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.main.LoginRegistActivity;

class FavoriteClickListener
    implements ClickActionListener {

    final DayItemOneCallback callback;

    FavoriteClickListener(DayItemOneCallback dayitemonecallback) {
        super();
        callback = dayitemonecallback;
    }

    @Override
    public void onDoubleClick(View view) {
        // Acts only while headerAvatar is GONE, blogId is set and loveButton is VISIBLE, the state
        // before the add has succeeded. Any other state makes the double click a no-op.
        if (callback.activity.headerAvatar.getVisibility() == View.GONE && callback.activity.blogId != null && callback.activity.loveButton.getVisibility() == View.VISIBLE)
        {
            if (PreferencesUtil.getLogin(callback.activity.getApplicationContext()))
            {
                // pageNumber is reset to 1 and refreshTask is posted on uiHandler after 80 ms. The
                // inner block does this again, so refreshTask is posted twice per accepted double
                // click.
                callback.activity.pageNumber = 1;
                callback.activity.uiHandler.postDelayed(callback.activity.refreshTask, 80L);
                if (PreferencesUtil.getLogin(callback.activity.getApplicationContext()))
                {
                    callback.activity.pageNumber = 1;
                    callback.activity.uiHandler.postDelayed(callback.activity.refreshTask, 80L);
                    LoveUtils.getInstance().addLove(callback.activity.blogId, callback.activity.getApplicationContext(), callback.activity.httpOperator, "blog_id", new FavoriteClickCallback(this));
                }
            } else
            {
                // Without a login, the login screen is opened for a result with request code 106,
                // the same code RelationActionCallback uses.
                Intent intent = new Intent(callback.activity, LoginRegistActivity.class);
                callback.activity.startActivityForResult(intent, 106);
            }
        }
    }

    @Override
    public void onSingleClick(View view) {
    }
}

/*
 * Reports the result of a LoveUtils add for DayItemOneActivity. Failure shows a toast. Success
 * shows a toast and swaps loveButton for deleteLoveButton, so the remove action is offered.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;
import com.bridalia.o2bra.util.LoveUtils;

class FavoriteAddCallback
    implements LoveUtils.AddreCallBack {

    final DayItemOneActivity activity;

    FavoriteAddCallback(DayItemOneActivity dayitemoneactivity) {
        super();
        activity = dayitemoneactivity;
    }

    @Override
    public void failure() {
        activity.showToast("收藏失败");
    }

    @Override
    public void success() {
        activity.showToast("收藏成功");
        activity.loveButton.setVisibility(View.GONE);
        activity.deleteLoveButton.setVisibility(View.VISIBLE);
    }
}

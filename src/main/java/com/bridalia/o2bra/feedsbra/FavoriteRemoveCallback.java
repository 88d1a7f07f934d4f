/*
 * Reports the result of a removal for DayItemOneActivity. Success swaps deleteLoveButton back to
 * loveButton and shows a toast. Failure only shows a toast and leaves the buttons as they were.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;
import com.bridalia.o2bra.util.LoveUtils;

class FavoriteRemoveCallback
    implements LoveUtils.AddreCallBack {

    final DayItemOneActivity activity;

    FavoriteRemoveCallback(DayItemOneActivity dayitemoneactivity) {
        super();
        activity = dayitemoneactivity;
    }

    @Override
    public void failure() {
        activity.showToast("取消失败~");
    }

    @Override
    public void success() {
        activity.deleteLoveButton.setVisibility(View.GONE);
        activity.loveButton.setVisibility(View.VISIBLE);
        activity.showToast("取消收藏");
    }
}

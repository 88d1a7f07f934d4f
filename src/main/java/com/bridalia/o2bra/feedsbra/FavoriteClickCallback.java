/*
 * Result handler for the addLove request started by FavoriteClickListener's double click. It
 * reaches DayItemOneActivity through the listener's callback chain. Success hides loveButton and
 * shows deleteLoveButton, while failure only shows a toast.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;
import com.bridalia.o2bra.util.LoveUtils;

class FavoriteClickCallback
    implements LoveUtils.AddreCallBack {

    final FavoriteClickListener clickListener;

    FavoriteClickCallback(FavoriteClickListener favoriteclicklistener) {
        super();
        clickListener = favoriteclicklistener;
    }

    @Override
    public void failure() {
        clickListener.callback.activity.showToast("收藏失败~");
    }

    @Override
    public void success() {
        clickListener.callback.activity.showToast("收藏成功");
        clickListener.callback.activity.loveButton.setVisibility(View.GONE);
        clickListener.callback.activity.deleteLoveButton.setVisibility(View.VISIBLE);
    }
}

package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.common.util.LoveUtils;

class FavoriteCallback2 implements LoveUtils.AddreCallBack {
    final BarInfoActivity activity;

    FavoriteCallback2(BarInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * On success shows lovedView and hides loveView. On failure only a toast appears and
     * visibility is unchanged.
     */
    public void success() {
        this.activity.showToast("收藏成功");
        this.activity.lovedView.setVisibility(View.VISIBLE);
        this.activity.loveView.setVisibility(View.GONE);
    }

    public void failure() {
        this.activity.showToast("收藏失败");
    }
}

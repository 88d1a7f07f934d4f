package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils;

class PendingLoveCallback implements LoveUtils.AddreCallBack {
    final BarInfoActivity activity;

    PendingLoveCallback(BarInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * On success shows removeLoveIcon and hides addLoveIcon. On failure only a toast appears and
     * visibility is unchanged.
     */
    public void success() {
        this.activity.showToast("收藏成功");
        this.activity.isCollected = true;
        this.activity.removeLoveIcon.setVisibility(View.VISIBLE);
        this.activity.addLoveIcon.setVisibility(View.GONE);
    }

    public void failure() {
        this.activity.showToast("收藏失败");
    }
}

package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils;

class PendingDeleteCallback implements LoveUtils.AddreCallBack {
    final BarInfoActivity activity;

    PendingDeleteCallback(BarInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * On success clears isCollected, hides removeLoveIcon and shows addLoveIcon. On failure only a
     * toast appears and visibility is unchanged.
     */
    public void success() {
        this.activity.showToast("取消收藏成功");
        this.activity.isCollected = false;
        this.activity.removeLoveIcon.setVisibility(View.GONE);
        this.activity.addLoveIcon.setVisibility(View.VISIBLE);
    }

    public void failure() {
        this.activity.showToast("取消失败");
    }
}

package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.common.util.LoveUtils;

class UnfavoriteCallback2 implements LoveUtils.AddreCallBack {
    final BarInfoActivity activity;

    UnfavoriteCallback2(BarInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * On success hides lovedView and shows loveView. On failure only a toast appears and
     * visibility is unchanged.
     */
    public void success() {
        this.activity.showToast("取消收藏成功");
        this.activity.lovedView.setVisibility(View.GONE);
        this.activity.loveView.setVisibility(View.VISIBLE);
    }

    public void failure() {
        this.activity.showToast("取消失败");
    }
}

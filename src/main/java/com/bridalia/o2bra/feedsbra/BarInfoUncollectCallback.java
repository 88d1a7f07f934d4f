package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.common.util.LoveUtils.AddreCallBack;

/**
 * On success, switches every collect view to the uncollected state and clears isCollected. Failure
 * only shows a toast and leaves views unchanged.
 */
class BarInfoUncollectCallback implements AddreCallBack{
	
	private final BarInfoActivity activity;
	
	BarInfoUncollectCallback(BarInfoActivity barInfoActivity) {
		this.activity = barInfoActivity;
	}

	@Override
	public void success() {
		activity.showToast("取消收藏");
		activity.uncollectedView.setVisibility(View.VISIBLE);
		activity.collectedView.setVisibility(View.GONE);
		activity.ivYetCollect.setVisibility(View.GONE);
		activity.ivNotCollect.setVisibility(View.VISIBLE);
		activity.collectText.setText("收藏");
		activity.isCollected = false;
	}

	@Override
	public void failure() {
		activity.showToast("取消失败");
	}

}

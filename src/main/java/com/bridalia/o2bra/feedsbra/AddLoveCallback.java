/*
 * Updates BarInfoActivity after a favourite request. Success switches the collect controls to
 * their collected state and sets isCollected; failure only shows a toast and leaves the state as
 * it was.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils.AddreCallBack;

class AddLoveCallback implements AddreCallBack{
	
	private final BarInfoActivity activity;
	
	AddLoveCallback(BarInfoActivity barInfoActivity) {
		this.activity = barInfoActivity;
	}

	@Override
	public void success() {
		activity.showToast("收藏成功");
		activity.collectText.setText("已收藏");
		activity.uncollectedView.setVisibility(View.GONE);
		activity.collectedView.setVisibility(View.VISIBLE);
		activity.removeLoveIcon.setVisibility(View.VISIBLE);
		activity.addLoveIcon.setVisibility(View.GONE);
		activity.isCollected = true;
	}

	@Override
	public void failure() {
		activity.showToast("收藏失败");
	}

}

/*
 * Applies the result of removing a product from the collection on BarInfoActivity. Success swaps
 * both view pairs back to the uncollected state, and failure only shows a toast.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils.AddreCallBack;

class DeleteLoveCallback implements AddreCallBack{
	
	private final BarInfoActivity activity;
	
	DeleteLoveCallback(BarInfoActivity barInfoActivity) {
		this.activity = barInfoActivity;
	}

	@Override
	public void success() {
		activity.showToast("取消收藏");
		activity.uncollectedView.setVisibility(View.VISIBLE);
		activity.collectedView.setVisibility(View.GONE);
		activity.removeLoveIcon.setVisibility(View.GONE);
		activity.addLoveIcon.setVisibility(View.VISIBLE);
		activity.collectText.setText("收藏");
		// ScrollStateListener reads this flag to pick which floating icon to show.
		activity.isCollected = false;
	}

	@Override
	public void failure() {
		activity.showToast("取消失败");
	}

}

/*
 * Reverses the favorite flow. On success it lowers the activity's follow counter, stores it in the
 * lookbook, shows the love buttons again and shows a toast. On failure it only shows a toast.
 */
package com.bridalia.o2bra.lookbook;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils.AddreCallBack;

class UnfavoriteCallback implements AddreCallBack {

	final LookbookActivity activity;

	UnfavoriteCallback(LookbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success() {
		// Pre-decrement, so a count of 6 shows and stores 5; nothing keeps the value from going
		// below zero.
		activity.priceView.setText(String.valueOf(--activity.pageIndex));
		activity.lookbook.setFollowCount(activity.pageIndex);
		activity.scrollUnloveButton.setVisibility(View.GONE);
		activity.unloveButton.setVisibility(View.GONE);
		activity.loveButton.setVisibility(View.VISIBLE);
		activity.scrollLoveButton.setVisibility(View.VISIBLE);
		activity.showToast("取消收藏");
	}

	@Override
	public void failure() {
		activity.showToast("取消失败");
	}

}

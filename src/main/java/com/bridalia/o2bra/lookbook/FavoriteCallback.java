/*
 * Reacts to the result of adding the current lookbook to favorites. On success it raises the
 * activity's follow counter, writes that counter back into the lookbook and swaps the love buttons
 * for the unlove ones. On failure it only shows a toast.
 */
package com.bridalia.o2bra.lookbook;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils.AddreCallBack;

class FavoriteCallback implements AddreCallBack {
	
	final LookbookActivity activity;
	
	FavoriteCallback(LookbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success() {
		activity.showToast("收藏成功");
		// pageIndex is the follow count here and is pre-incremented, so a count of 5 shows and
		// stores 6.
		activity.priceView.setText(String.valueOf(++activity.pageIndex));
		activity.lookbook.setFollowCount(activity.pageIndex);
		activity.scrollUnloveButton.setVisibility(View.VISIBLE);
		activity.unloveButton.setVisibility(View.VISIBLE);
		activity.loveButton.setVisibility(View.GONE);
		activity.scrollLoveButton.setVisibility(View.GONE);
	}

	@Override
	public void failure() {
		activity.showToast("收藏失败");
	}
}

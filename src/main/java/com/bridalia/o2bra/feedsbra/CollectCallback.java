package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils;

/**
 * Result of the collect LoveClickListener sends for a logged-in user. On success the cancel icon
 * shows, the collect icon hides and the count goes up by one.
 */
class CollectCallback implements LoveUtils.AddreCallBack{
	final LoveClickListener listener;
	
	CollectCallback(LoveClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public void failure() {
		listener.activity.showToast("收藏失败");
	}
	@Override
	public void success() {
		listener.activity.showToast("收藏成功");
		listener.cancelIcon.setVisibility(View.VISIBLE);
		listener.collectIcon.setVisibility(View.GONE);
		// productCount was reset from the card rank by the tap, so this shows rank + 1.
		listener.countView.setText((++listener.activity.productCount) + "");
	}
}

/*
 * Handles the result of a collect request on DayItemTwoActivity. On success it switches the icons
 * to the collected state and shows a toast; on failure it only shows a toast.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils;

class CollectAddCallback implements LoveUtils.AddreCallBack{

	final DayItemTwoActivity activity;
	
	CollectAddCallback(DayItemTwoActivity activity){
		this.activity = activity;
	}
	@Override
	public void failure() {
		activity.showToast("收藏失败");
	}

	@Override
	public void success() {
		activity.ivYetCollect.setVisibility(View.VISIBLE);
		activity.ivNotCollect.setVisibility(View.GONE);
		activity.showToast("收藏成功");
	}

}

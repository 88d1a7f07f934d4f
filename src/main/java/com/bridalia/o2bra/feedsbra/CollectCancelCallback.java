/*
 * Handles the result of an uncollect request on DayItemTwoActivity. On success it hides the
 * collected icon, shows the not-collected one and shows a toast; on failure it only shows a toast.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.util.LoveUtils;

class CollectCancelCallback implements LoveUtils.AddreCallBack{

	final DayItemTwoActivity activity;
	
	CollectCancelCallback(DayItemTwoActivity activity){
		this.activity = activity;
	}
	@Override
	public void failure() {
		activity.showToast("取消失败");
	}

	@Override
	public void success() {
		activity.ivYetCollect.setVisibility(View.GONE);
		activity.ivNotCollect.setVisibility(View.VISIBLE);
		activity.showToast("取消收藏");
	}

}

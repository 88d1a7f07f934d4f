/*
 * On a successful collect, shows a toast, makes the first pending view visible, hides the second
 * and writes the incremented productCount into the third. This needs pendingViews to hold at least
 * three views in that order.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.util.LoveUtils;

class FeedCollectAddCallback implements LoveUtils.AddreCallBack{

	final FeedBraInfoActivity activity;
	
	FeedCollectAddCallback(FeedBraInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void failure() {
		activity.showToast("收藏失败");
	}

	@Override
	public void success() {
		activity.showToast("收藏成功");
			
		activity.pendingViews.get(0).setVisibility(View.VISIBLE);
		activity.pendingViews.get(1).setVisibility(View.GONE);
		TextView textView = (TextView) activity.pendingViews.get(2);
		textView.setText((++activity.productCount) + "");
	}

}

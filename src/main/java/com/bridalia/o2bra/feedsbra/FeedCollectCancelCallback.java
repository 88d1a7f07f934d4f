/*
 * Handles a successful uncollect: hides the first pending view, shows the second and writes the
 * decremented productCount into the third text view. A failure only shows a toast.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.util.LoveUtils;

class FeedCollectCancelCallback implements LoveUtils.AddreCallBack{

	final FeedBraInfoActivity activity;
	
	FeedCollectCancelCallback(FeedBraInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void failure() {
		activity.showToast("取消失败");
	}

	@Override
	public void success() {
		activity.showToast("取消收藏成功");
		
		activity.pendingViews.get(0).setVisibility(View.GONE);
		activity.pendingViews.get(1).setVisibility(View.VISIBLE);
		
		TextView textView = (TextView) activity.pendingViews.get(2);
		textView.setText((--activity.productCount)+"");
	}

}

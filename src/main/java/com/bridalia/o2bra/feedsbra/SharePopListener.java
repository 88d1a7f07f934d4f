/*
 * Handles taps in BarInfoActivity's share popup. Each option first dismisses the popup, and the
 * two share options pass the product's page address, first picture, title and description to
 * ShareManager.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.wxapi.ShareManager;

class SharePopListener implements OnClickListener{
	
	private final BarInfoActivity activity;
	
	SharePopListener(BarInfoActivity barInfoActivity) {
		this.activity = barInfoActivity;
	}

	@Override
	public void onClick(View v) {
		ShareManager manager = ShareManager.getInstance(activity);
		switch (v.getId()) {
		case R.id.tv_share_logo:	//取消
			
			activity.popWindow.dismiss();
			break;
		case R.id.m_lin_friend:
			activity.popWindow.dismiss();
			// The page address is built from product.getId() and the image address from
			// getPictures()[0], so product must already be loaded when the popup is tapped.
			manager.shareFriend("http://www.shop.example/products/mobile/" + activity.product.getId(),
					"http://img.shop.example/" + activity.product.getPictures()[0].getUrl(), activity.product.getTitle(), activity.product.getDescription());
			break;
		case R.id.m_lin_cricle:
			activity.popWindow.dismiss();
			manager.shareWX("http://www.shop.example/products/mobile/" + activity.product.getId(),
					"http://img.shop.example/" + activity.product.getPictures()[0].getUrl(), activity.product.getTitle(), activity.product.getDescription());
			break;
		default:
			break;
		}
	}

}

/*
 * Handles the buttons of the share popup, and each known button first dismisses the popup. The two
 * share targets send the lookbook's mobile page link, its first picture's image URL, and the first
 * related product's title and description through the ShareManager: to a WeChat chat, or to the
 * friend circle. Other view ids are ignored.
 */
package com.bridalia.o2bra.lookbook;

import android.view.View;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.wxapi.ShareManager;

class ShareClickListener implements View.OnClickListener {

	final LookbookActivity activity;
	final ShareManager manager;

	ShareClickListener(LookbookActivity activity, ShareManager manager) {
		this.activity = activity;
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_cancel_button:
			activity.sharePopWindow.dismiss();
			break;
		case R.id.wechat_layout:
			activity.sharePopWindow.dismiss();
			// Both URLs are built by appending the lookbook id and the first picture's original
			// path to fixed bases. This requires pictures and relations to each hold at least one
			// entry.
			manager.shareWX(
					"http://www.shop.example/lookbooks/mobile/"
							+ activity.lookbook.getId(), "http://img.shop.example/"
							+ activity.lookbook.getPictures()[0].getOriginal(),
					activity.lookbook.getRelations()[0].getTitle(), activity.lookbook
							.getRelations()[0].getDescription());
			break;
		case R.id.friendcircle_layout:
			activity.sharePopWindow.dismiss();
			manager.shareFriend(
					"http://www.shop.example/lookbooks/mobile/"
							+ activity.lookbook.getId(), "http://img.shop.example/"
							+ activity.lookbook.getPictures()[0].getOriginal(),
					activity.lookbook.getRelations()[0].getTitle(), activity.lookbook
							.getRelations()[0].getDescription());
			break;
		default:
			break;
		}
	}

}

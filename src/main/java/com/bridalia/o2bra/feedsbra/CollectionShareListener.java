package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.wxapi.ShareManager;

/**
 * Share buttons for the collection screen. The link, cover, title and text all come from the first
 * entry, so entryList must not be empty when a share button is tapped.
 */
class CollectionShareListener implements android.view.View.OnClickListener{
	
	final FeedBraInfoActivity activity;
	
	CollectionShareListener(FeedBraInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		ShareManager manager = ShareManager.getInstance(activity);
		
		switch (v.getId()) {
		case R.id.tv_cancel_share:
			activity.popWindow.dismiss();
			break;
		case R.id.ll_wechat_share:// 分享微信好友
		{
			activity.popWindow.dismiss();
			// The link uses the entry id (nickname) and the image uses the cover path (company), each appended to a
			// fixed host prefix. The friend-circle branch builds the same pair.
			String url = "http://www.shop.example/collections/mobile/"  + activity.entryList.get(0).getNickname();
			String imgUrl = "http://img.shop.example/" + activity.entryList.get(0).getCompany();
			
			manager.shareWX(url, imgUrl, activity.entryList.get(0).getSignature(), activity.entryList.get(0).getCity());
			
		}
		break;
		
		case R.id.ll_friend_share:// 分享微信朋友圈
		{
			activity.popWindow.dismiss();

			String url ="http://www.shop.example/collections/mobile/"  + activity.entryList.get(0).getNickname();
			String imgUrl = "http://img.shop.example/" + activity.entryList.get(0).getCompany();
			
			manager.shareFriend(url, imgUrl, activity.entryList.get(0).getSignature(), activity.entryList.get(0).getCity());
		}
		break;
		default:
			break;
		}
	}

}

/*
 * Handles clicks inside the blog share dialog. Cancel only dismisses the dialog. The two share
 * rows dismiss it and send the blog's link, cover image, title and content through ShareManager,
 * either to a WeChat friend or to the friend circle.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.wxapi.ShareManager;

class DayItemShareListener implements android.view.View.OnClickListener{

	final DayItemTwoActivity activity;
	
	DayItemShareListener(DayItemTwoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		ShareManager manager = ShareManager.getInstance(activity);
		
		switch (v.getId()) {
		case R.id.tv_cancel_share:
			activity.dialog.dismiss();
			break;
		case R.id.ll_wechat_share:// 分享微信好友
		{
			activity.dialog.dismiss();
			// Both share targets build the same link and image URL by appending the blog id and
			// the cover path to fixed host prefixes.
			String url = "http://www.shop.example/blogs/mobile/"  + activity.blog.getId();
			String imgUrl = "http://img.shop.example/" + activity.blog.getCover_url();
			
			manager.shareWX(url, imgUrl, activity.blog.getTitle(), activity.blog.getContent());
			
		}
		break;
		
		case R.id.ll_friend_share:// 分享微信朋友圈
		{
			activity.dialog.dismiss();
			String url ="http://www.shop.example/blogs/mobile/"  + activity.blog.getId();
			String imgUrl = "http://img.shop.example/" + activity.blog.getCover_url();
			
			manager.shareFriend(url, imgUrl, activity.blog.getTitle(), activity.blog.getContent());
		}
		break;
		default:
			break;
		}
	}

}

/*
 * Handles taps inside the share popup. Each handled tap first dismisses the popup. Both share
 * targets get the same arguments built from item: the blog page address (a fixed prefix plus the
 * type id), the image host plus the cover path, and the title passed as both title and
 * description. The friend option calls shareFriend and the circle option calls shareWX.
 */
package com.bridalia.o2bra.feedseditor;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.wxapi.ShareManager;

class EditorShareClickListener implements OnClickListener{

	private final EditorBlogActivity activity;
	
	EditorShareClickListener(EditorBlogActivity editorBlogActivity) {
		this.activity = editorBlogActivity;
	}
	
	@Override
	public void onClick(View v) {
		ShareManager manager = ShareManager.getInstance(activity);
		switch (v.getId()) {
		// The logo view serves as the cancel button and only dismisses the popup.
		case R.id.tv_share_logo:	//取消
			activity.sharePopWindow.dismiss();
			break;
		case R.id.m_lin_friend:
			activity.sharePopWindow.dismiss();
			manager.shareFriend("http://www.shop.example/blogs/mobile/"+activity.item.getType_id(),
					"http://img.shop.example"+activity.item.getCover(), activity.item.getTitle(), activity.item.getTitle());
			break;
		case R.id.m_lin_cricle:
			activity.sharePopWindow.dismiss();
			manager.shareWX("http://www.shop.example/blogs/mobile/"+activity.item.getType_id(),
					"http://img.shop.example"+activity.item.getCover(), activity.item.getTitle(), activity.item.getTitle());
			break;
		default:
			break;
		}
	}

}

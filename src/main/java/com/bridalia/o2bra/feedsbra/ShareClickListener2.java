/*
 * Handles the buttons of RecommendActivity's share popup. Each share button dismisses the popup,
 * builds a page link from the channel id and an image link from the channel cover, and passes them
 * with the channel's title and content to ShareManager through shareFriend or shareWX. Cancel only
 * dismisses. activity.channel must be loaded before either share button is pressed.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.wxapi.ShareManager;

class ShareClickListener2 implements View.OnClickListener{
    final RecommendActivity activity;
    
    ShareClickListener2(RecommendActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        ShareManager shareManager = ShareManager.getInstance(activity);
        switch (v.getId()) {
        // 分享朋友圈
        case R.id.ll_wxCircles:
            activity.popWindow.dismiss();
            String shareURL = "http://www.lingerie-shop.example/product_channels/" + activity.channel.getId();
            String imgUrl = "http://img.lingerie-shop.example/" + activity.channel.getCover();
            shareManager.shareFriend(shareURL, imgUrl, activity.channel.getTitle(),
                    activity.channel.getContent());
            break;
        // 分享微信
        case R.id.ll_wxMessages:
            activity.popWindow.dismiss();
            shareURL = "http://www.lingerie-shop.example/product_channels/" + activity.channel.getId();
            imgUrl = "http://img.lingerie-shop.example/" + activity.channel.getCover();
            shareManager.shareWX(shareURL, imgUrl, activity.channel.getTitle(),
                    activity.channel.getContent());
            break;
        case R.id.ll_Cancel:
            activity.popWindow.dismiss();
            break;
        default:
            break;
        }
        
    }
}

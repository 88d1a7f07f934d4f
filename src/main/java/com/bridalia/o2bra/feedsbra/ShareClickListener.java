/*
 * Click handler for DayItemOneActivity's share popup. Every handled id dismisses sharePopup first.
 * pop_no stops there, pop_mu shares through shareFriend and pop_xi through shareWX, and other ids
 * are ignored.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.wxapi.ShareManager;

class ShareClickListener
    implements android.view.View.OnClickListener {

    final DayItemOneActivity activity;

    ShareClickListener(DayItemOneActivity dayitemoneactivity) {
        super();
        activity = dayitemoneactivity;
    }

    @Override
    public void onClick(View view) {
        ShareManager sharemanager = ShareManager.getInstance(activity);
        switch (view.getId()) {
        default:
            return;

        case R.id.pop_no: 
            activity.sharePopup.dismiss();
            return;

        case R.id.pop_mu: 
            activity.sharePopup.dismiss();
            // Shares a link to the blog's mobile page with the first picture as the image and the
            // title and content as text. This needs dayBlog loaded with at least one picture,
            // since entry 0 is read directly.
            sharemanager.shareFriend((new StringBuilder()).append("http://www.shop.example/blogs/mobile/").append(activity.dayBlog.getId()).toString(), (new StringBuilder()).append("http://img.shop.example/").append(activity.dayBlog.getPictures().get(0).getOriginal()).toString(), activity.dayBlog.getTitle(), activity.dayBlog.getContent());
            return;

        case R.id.pop_xi: 
            activity.sharePopup.dismiss();
            // Same arguments as pop_mu, sent through shareWX instead.
            sharemanager.shareWX((new StringBuilder()).append("http://www.shop.example/blogs/mobile/").append(activity.dayBlog.getId()).toString(), (new StringBuilder()).append("http://img.shop.example/").append(activity.dayBlog.getPictures().get(0).getOriginal()).toString(), activity.dayBlog.getTitle(), activity.dayBlog.getContent());
            return;
        }
    }
}

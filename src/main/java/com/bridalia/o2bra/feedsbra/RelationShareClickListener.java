/*
 * Click handler for the views of the relation share popup in DayItemTwoActivity. Every handled id
 * first dismisses popWindow. pop_no stops there, pop_mu calls shareFriend and pop_xi calls
 * shareWX. Any other view id does nothing.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.wxapi.ShareManager;

class RelationShareClickListener
    implements android.view.View.OnClickListener {

    final RelationActionCallback owner;
    final DayBlog.Relation relation;

    RelationShareClickListener(RelationActionCallback relationactioncallback, DayBlog.Relation relation1) {
        super();
        owner = relationactioncallback;
        relation = relation1;
    }

    @Override
    public void onClick(View view) {
        ShareManager sharemanager = ShareManager.getInstance(owner.callback.activity);
        switch (view.getId()) {
        default:
            return;

        case R.id.pop_no: 
            owner.callback.activity.popWindow.dismiss();
            return;

        case R.id.pop_mu: 
            owner.callback.activity.popWindow.dismiss();
            // The page link is built from the enclosing blog's id. The image, title and
            // description come from the relation captured when the popup was built.
            sharemanager.shareFriend((new StringBuilder()).append("http://www.shop.example/blogs/mobile/").append(owner.callback.activity.blog.getId()).toString(), (new StringBuilder()).append("http://img.shop.example/").append(relation.getCover()).toString(), relation.getTitle(), relation.getDescription());
            return;

        case R.id.pop_xi: 
            owner.callback.activity.popWindow.dismiss();
            // Same arguments as pop_mu, sent through shareWX instead.
            sharemanager.shareWX((new StringBuilder()).append("http://www.shop.example/blogs/mobile/").append(owner.callback.activity.blog.getId()).toString(), (new StringBuilder()).append("http://img.shop.example/").append(relation.getCover()).toString(), relation.getTitle(), relation.getDescription());
            return;
        }
    }
}

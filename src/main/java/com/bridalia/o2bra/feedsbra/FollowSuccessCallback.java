/*
 * Result handler for addLove on one related item in DayItemTwoActivity.
 * RelationActionCallback.onLoveClick creates it with the item's list position and the TextView
 * that shows its count.
 */
package com.bridalia.o2bra.feedsbra;

import android.widget.TextView;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.util.LoveUtils;

class FollowSuccessCallback
    implements LoveUtils.AddreCallBack {

    final TextView countView;
    final int position;
    final RelationActionCallback owner;

    FollowSuccessCallback(RelationActionCallback relationactioncallback, int i, TextView textview) {
        super();
        owner = relationactioncallback;
        position = i;
        countView = textview;
    }

    @Override
    public void failure() {
        owner.callback.activity.showToast("收藏失败");
    }

    @Override
    public void success() {
        // The relation is updated in place, stored back at the same position, and the adapter is
        // refreshed. This means position must still index activity.blog.getRelations().
        DayBlog.Relation relation = owner.callback.activity.blog.getRelations().get(position);
        // The new count is the number shown in countView plus one, so "12" becomes "13". parseInt
        // throws if the text is not a plain integer.
        relation.setFollow_count((new StringBuilder()).append("").append(Integer.parseInt(countView.getText().toString()) + 1).toString());
        relation.setIsLove(true);
        owner.callback.activity.showToast("收藏成功");
        owner.callback.activity.blog.getRelations().set(position, relation);
        owner.callback.activity.adapter.notifyDataSetChanged();
    }
}

/*
 * Result handler for removing one related item in DayItemTwoActivity.
 * RelationActionCallback.onUnloveClick builds it with the item's position and count TextView.
 * Failure only shows a toast.
 */
package com.bridalia.o2bra.feedsbra;

import android.widget.TextView;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.util.LoveUtils;

class UnfollowSuccessCallback
    implements LoveUtils.AddreCallBack {

    final TextView countView;
    final int position;
    final RelationActionCallback owner;

    UnfollowSuccessCallback(RelationActionCallback relationactioncallback, int i, TextView textview) {
        super();
        owner = relationactioncallback;
        position = i;
        countView = textview;
    }

    @Override
    public void failure() {
        owner.callback.activity.showToast("取消失败");
    }

    @Override
    public void success() {
        owner.callback.activity.showToast("取消收藏");
        DayBlog.Relation relation = owner.callback.activity.blog.getRelations().get(position);
        // The new count is the shown number minus one, so "13" becomes "12". parseInt throws if
        // the text is not a plain integer.
        relation.setFollow_count((new StringBuilder()).append("").append(Integer.parseInt(countView.getText().toString()) - 1).toString());
        relation.setIsLove(false);
        // The relation is stored back at the same position and the adapter refreshed, so the list
        // redraws with isLove false.
        owner.callback.activity.blog.getRelations().set(position, relation);
        owner.callback.activity.adapter.notifyDataSetChanged();
    }
}

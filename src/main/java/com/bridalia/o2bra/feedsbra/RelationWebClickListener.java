/*
 * Confirm action of the dialog built in RelationActionCallback.onTitleClick. It dismisses
 * activity.dialog, stored there before the dialog was shown, and opens DayInfoWebViewActivity with
 * the relation's source URL under yt.intent.params10.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;
import android.view.View;

import com.bridalia.common.entity.DayBlog;

class RelationWebClickListener
    implements android.view.View.OnClickListener {

    final RelationActionCallback owner;
    final DayBlog.Relation relation;

    RelationWebClickListener(RelationActionCallback relationactioncallback, DayBlog.Relation relation1) {
        super();
        owner = relationactioncallback;
        relation = relation1;
    }

    @Override
    public void onClick(View view) {
        owner.callback.activity.dialog.dismiss();
        Intent intent = new Intent(owner.callback.activity, DayInfoWebViewActivity.class);
        intent.putExtra("yt.intent.params10", relation.getSource_url());
        owner.callback.activity.startActivity(intent);
    }
}

/*
 * Forwards a tap to the adapter's listener as onDetailClick, with the relation captured when the
 * row was bound; RelationAdapter attaches it to each row's detail view.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridalia.common.entity.DayBlog.Relation;

class RelationDetailClickListener implements OnClickListener {
    final RelationAdapter adapter;
    final Relation relation;

    RelationDetailClickListener(RelationAdapter relationAdapter, Relation relation) {
        this.adapter = relationAdapter;
        this.relation = relation;
    }

    public void onClick(View v) {
        // The listener is read from the adapter on each tap.
        this.adapter.listener.onDetailClick(this.relation);
    }
}

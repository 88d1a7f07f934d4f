/*
 * Forwards a tap on a row's love icon to the adapter's listener as onLoveClick. It passes the
 * relation and position captured at bind time and the holder's follow count view.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.bridalia.common.entity.DayBlog.Relation;

class RelationLikeClickListener implements OnClickListener {
    final RelationAdapter adapter;
    final RelationViewHolder holder;
    final Relation relation;
    final int position;

    RelationLikeClickListener(RelationAdapter relationAdapter, Relation relation, RelationViewHolder relationViewHolder,
            int i) {
        this.adapter = relationAdapter;
        this.relation = relation;
        this.holder = relationViewHolder;
        this.position = i;
    }

    public void onClick(View v) {
        // The follow count view is taken from the holder on each tap, so it is the widget the
        // holder holds at that moment.
        this.adapter.listener.onLoveClick(this.relation, this.holder.followCountView, this.position);
    }
}

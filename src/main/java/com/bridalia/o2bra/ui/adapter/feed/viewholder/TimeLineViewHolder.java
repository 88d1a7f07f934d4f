/*
 * Wraps a timeline item view in IViewHolder and adds no fields or behavior of its own.
 */
package com.bridalia.o2bra.ui.adapter.feed.viewholder;

import android.view.View;

import com.aspsine.irecyclerview.IViewHolder;

public class TimeLineViewHolder extends IViewHolder {

    public TimeLineViewHolder(View itemView) {
        super(itemView);
    }
}

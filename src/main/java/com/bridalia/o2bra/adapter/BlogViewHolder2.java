/*
 * Holds the blog row's views, which ItemAdapter2.getView looks up once and stores as the row's tag
 * so that a recycled row can skip findViewById.
 */
package com.bridalia.o2bra.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridalia.o2bra.ui.widget.CircleImageView;

class BlogViewHolder2 {
    final ItemAdapter2 adapter;
    TextView title;
    TextView date;
    TextView authorName;
    TextView footer;
    CircleImageView avatar;
    FrameLayout container;

    BlogViewHolder2(ItemAdapter2 adapter) {
        this.adapter = adapter;
    }
}

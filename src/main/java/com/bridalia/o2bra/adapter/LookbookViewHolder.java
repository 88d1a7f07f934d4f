/*
 * Holds the cover, footer and container views of a lookbook row for ItemAdapter2, which fills them
 * in and tags the holder onto the row.
 */
package com.bridalia.o2bra.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class LookbookViewHolder {
    final ItemAdapter2 adapter;
    ImageView cover;
    TextView footer;
    FrameLayout container;

    LookbookViewHolder(ItemAdapter2 adapter) {
        this.adapter = adapter;
    }
}

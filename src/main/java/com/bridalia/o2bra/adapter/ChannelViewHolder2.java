/*
 * Caches the title, product-count and circular cover views of one channel_item row and attaches
 * itself as the row's tag, which ChannelAdapter2.getView reads back on reuse.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.R;

class ChannelViewHolder2{
    final ChannelAdapter2 adapter;
    TextView titleText, countText;
    CircleImageView cover;
    public ChannelViewHolder2(ChannelAdapter2 adapter, View view){
        this.adapter = adapter;
        countText = (TextView)view.findViewById(R.id.product_count);
        titleText = (TextView)view.findViewById(R.id.product_name);
        cover = (CircleImageView)view.findViewById(R.id.product_img);
        view.setTag(this);
    }
}

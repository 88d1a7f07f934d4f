/*
 * Looks up the image, title and price views of one collection list row once, then stores itself as
 * the row's tag. The title is read from the brand_name_txt view.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.R;

class CollectionListViewHolder
{
    final CollectionListAdapter adapter;
    ImageView image;
    TextView title;
    TextView price;

    public CollectionListViewHolder(CollectionListAdapter adapter, View convertView)
    {
        this.adapter = adapter;
        image = (ImageView) convertView.findViewById(R.id.coll_item_img);
        title = (TextView) convertView.findViewById(R.id.brand_name_txt);
        price = (TextView) convertView.findViewById(R.id.sale_price_txt);
        convertView.setTag(this);
    }
}

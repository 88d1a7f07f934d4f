/*
 * Holds the views of one CollectionAdapter grid cell. It looks the views up once, strikes through
 * the original price, sets the fonts, applies the highlight background when the adapter's flag is
 * "1", and then tags itself onto the view.
 */
package com.bridalia.o2bra.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

class CollectionViewHolder
{
    final CollectionAdapter adapter;
    LinearLayout container;
    FrameLayout imageContainer;
    ImageView image;
    TextView brandName;
    TextView salePrice;
    TextView originalPrice;
    ProgressBar  progressBar;

    public CollectionViewHolder(CollectionAdapter adapter, View convertView)
    {
        this.adapter = adapter;
        container = (LinearLayout) convertView.findViewById(R.id.container);
        imageContainer = (FrameLayout) convertView.findViewById(R.id.image_container);
        image = (ImageView) convertView.findViewById(R.id.coll_item_img);
        brandName = (TextView) convertView.findViewById(R.id.brand_name_txt);
        salePrice = (TextView) convertView.findViewById(R.id.sale_price_txt);
        originalPrice = (TextView) convertView.findViewById(R.id.orig_price_txt);

        progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);

        // The strike-through bit is OR-ed into the existing paint flags so that the other flags
        // are kept.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        FontsUtils.getInstance().setFonts(salePrice,"",FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(originalPrice,"",FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(brandName,"",FontsUtils.FONTS_GO);


        // The highlight is applied only when the cell is built, not on each bind. Any value other
        // than "1" leaves the background from the layout.
        if(adapter.highlightFlag.equals("1")){
            container.setBackgroundResource(R.color.collection_level_highlight);
            imageContainer.setBackgroundResource(R.color.collection_level_highlight);
        }
        // CollectionAdapter.getItemView casts this tag back when it reuses the cell.
        convertView.setTag(this);
    }
}

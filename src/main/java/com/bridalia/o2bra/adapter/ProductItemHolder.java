/*
 * Caches a cart product row's photo, selection mark and four text views for CartSummaryAdapter.
 * Title and subtitle get the FONTS_GO font and both prices get the adapter's typeface, then the
 * holder tags itself onto the row.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

class ProductItemHolder{
    final CartSummaryAdapter adapter;
    ImageView photo;
    ImageView selectedMark;
    TextView titleText;
    TextView priceText;
    TextView originalPriceText;
    TextView subtitleText;

    public ProductItemHolder(CartSummaryAdapter adapter, View view){
        this.adapter = adapter;
        photo = (ImageView) view.findViewById(R.id.list_item_content_icon);
        selectedMark = (ImageView) view.findViewById(R.id.btn_select);
        titleText = (TextView) view.findViewById(R.id.list_item_content_title);
        priceText = (TextView) view.findViewById(R.id.list_item_content_price);
        originalPriceText = (TextView) view.findViewById(R.id.list_item_content_original_price);
        subtitleText = (TextView) view.findViewById(R.id.list_item_content_subtitle);
        FontsUtils.getInstance().setFonts(titleText, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(subtitleText, "", FontsUtils.FONTS_GO);
        // The adapter's typeface is read only here, so it must be assigned before the first row is
        // inflated; a later change does not reach rows that already exist.
        originalPriceText.setTypeface(adapter.typeface);
        priceText.setTypeface(adapter.typeface);
        view.setTag(this);
    }
}

/*
 * Caches the widgets of one relation_item row. The constructor looks up each widget by id once,
 * applies fonts and stores itself as the view's tag. RelationAdapter.getView then reaches it
 * through getTag, both for new and for recycled rows. The adapter's typeface is read during
 * construction, so it must already be set.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

/**
 * Holds more widgets than RelationAdapter binds. Size, brand and name are only given a font here.
 */
class RelationViewHolder {
    final RelationAdapter adapter;
    TextView brandView;
    TextView followCountView;
    ImageView coverImage;
    ImageView detailView;
    FrameLayout frameOne;
    FrameLayout frameThree;
    FrameLayout frameTwo;
    ImageView labelView;
    ImageView loveIcon;
    TextView nameView;
    ImageView pictureThree;
    ImageView pictureTwo;
    TextView priceView;
    TextView originalPriceView;
    TextView sizeView;
    TextView titleView;
    ImageView unloveIcon;

    public RelationViewHolder(RelationAdapter relationAdapter, View view) {
        this.adapter = relationAdapter;
        // Each lookup casts to the widget type the layout must use for that id. An id the inflated
        // view lacks yields null, and the font calls below would then throw.
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.followCountView = (TextView) view.findViewById(R.id.followCount);
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.priceView = (TextView) view.findViewById(R.id.price);
        this.originalPriceView = (TextView) view.findViewById(R.id.orig_price);
        this.brandView = (TextView) view.findViewById(R.id.brand);
        this.sizeView = (TextView) view.findViewById(R.id.size);
        this.loveIcon = (ImageView) view.findViewById(R.id.love);
        this.pictureTwo = (ImageView) view.findViewById(R.id.picture2);
        this.pictureThree = (ImageView) view.findViewById(R.id.picture3);
        this.unloveIcon = (ImageView) view.findViewById(R.id.unlove);
        this.detailView = (ImageView) view.findViewById(R.id.detail);
        this.labelView = (ImageView) view.findViewById(R.id.label);
        this.coverImage = (ImageView) view.findViewById(R.id.picture1);
        this.frameOne = (FrameLayout) view.findViewById(R.id.frame1);
        this.frameTwo = (FrameLayout) view.findViewById(R.id.frame2);
        this.frameThree = (FrameLayout) view.findViewById(R.id.frame3);
        // Size, brand, title and name share the typeface handed to the adapter's constructor.
        this.sizeView.setTypeface(relationAdapter.typeface);
        this.brandView.setTypeface(relationAdapter.typeface);
        this.titleView.setTypeface(relationAdapter.typeface);
        this.nameView.setTypeface(relationAdapter.typeface);
        // Price, original price and follow count get FONTS_GO through FontsUtils instead of the
        // adapter typeface.
        FontsUtils.getInstance().setFonts(this.priceView, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(this.originalPriceView, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(this.followCountView, "", FontsUtils.FONTS_GO);
        // strike through the original price
        this.originalPriceView.getPaint().setFlags(this.originalPriceView.getPaint().getFlags() | 16);
        // Set last, so getView's getTag always finds a fully prepared holder. Without it getTag
        // returns null and getView fails on its first field access.
        view.setTag(this);
    }
}

/*
 * Looks up a related-item row's image, progress bar and two price views once, gives the original
 * price a strike-through and sets fonts on both prices, then stores itself as the row's tag.
 */
package com.bridalia.o2bra.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

class RelatedBlogViewHolder {
    
    final RelatedBlogAdapter adapter;

    ImageView image;
    ProgressBar loading;
    TextView salePriceView;
    TextView origPriceView;

    public RelatedBlogViewHolder(RelatedBlogAdapter adapter, View view) {
        super();
        this.adapter = adapter;
        image = (ImageView) view.findViewById(R.id.product_pic);
        salePriceView = (TextView) view.findViewById(R.id.product_sale_price);
        origPriceView = (TextView) view.findViewById(R.id.product_origi_price);
        loading = (ProgressBar) view.findViewById(R.id.progress);

        // Strike-through is added to the paint's existing flags. This runs once per inflated
        // row, and recycled rows keep it.
        origPriceView.getPaint().setFlags(origPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Fonts are applied once per inflated row; the price text is set on each bind by
        // RelatedBlogAdapter.
        FontsUtils.getInstance().setFonts(salePriceView, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(origPriceView, "", FontsUtils.FONTS_GO);

        // RelatedBlogAdapter.getView reads the holder back through this tag right after
        // construction.
        view.setTag(this);
    }

}

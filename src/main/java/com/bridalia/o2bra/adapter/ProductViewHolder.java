/*
 * Caches the image, container, prices, title and spinner of one product layout row for
 * ProductAdapter, sets FONTS_GO on the three texts and strikes through the original price.
 * ProductAdapter.getItemView reads the holder back from the tag, and ProductImageListener2 toggles
 * its spinner.
 */
package com.bridalia.o2bra.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

class ProductViewHolder{
    final ProductAdapter adapter;
    ImageView image;
    LinearLayout container;
    TextView price, originalPrice, title;
    ProgressBar loading;
    ProductViewHolder(ProductAdapter adapter, View view){
        this.adapter = adapter;
        image = (ImageView) view.findViewById(R.id.plist_ab_iv);
        container = (LinearLayout) view.findViewById(R.id.plist_ab_container);
        price = (TextView) view.findViewById(R.id.plist_ab_reduction_tv);
        originalPrice = (TextView) view.findViewById(R.id.plist_ab_original_tv);
        title = (TextView) view.findViewById(R.id.plist_ab_name_tv);
        loading = (ProgressBar) view.findViewById(R.id.plist_ab_pb);
        FontsUtils.getInstance().setFonts(price, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(title, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(originalPrice, "", FontsUtils.FONTS_GO);
        // Strike-through marks the original price; the flag is added to the paint's existing flags
        // rather than replacing them.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // ProductAdapter recovers this holder from the tag on recycled views; without it
        // getItemView would get null and fail at the first field access.
        view.setTag(this);
    }
}

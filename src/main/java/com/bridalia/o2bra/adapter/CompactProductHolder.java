/*
 * Holds the image, title, price, original price and loading spinner of one compact product row. It
 * gives the three texts the FONTS_GO font and strikes through the original price, then tags itself
 * onto the row.
 */
package com.bridalia.o2bra.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

class CompactProductHolder {
    ImageView image;
    TextView title, price, originalPrice;
    ProgressBar loading;

    public CompactProductHolder(View view) {
        image = (ImageView) view.findViewById(R.id.plist_ab_iv);
        title = (TextView) view.findViewById(R.id.plist_ab_name_tv);
        price = (TextView) view.findViewById(R.id.plist_ab_reduction_tv);
        originalPrice = (TextView) view.findViewById(R.id.plist_ab_original_tv);
        loading = (ProgressBar) view.findViewById(R.id.plist_ab_pb);
        FontsUtils.getInstance().setFonts(title, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(price, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(originalPrice, "", FontsUtils.FONTS_GO);
        // Strike-through is added to the paint's other flags on the original price.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Storing the holder as the tag lets a recycled row hand back its views without repeating
        // the findViewById lookups.
        view.setTag(this);
    }
}

/*
 * Caches the views of one gridview_item cell for GirlAdapter. The constructor looks each view up
 * once, hides the name text, sets the font on both price texts, and stores itself as the view's
 * tag. GirlAdapter reads that tag back for recycled views, so this constructor must run on every
 * freshly inflated cell.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

class ProductViewHolder {
    final GirlAdapter adapter;
    ImageView imageView;
    TextView extraText;
    TextView priceText;
    TextView saleText;
    ProgressBar progressBar;
    
    ProductViewHolder(GirlAdapter adapter, View convertView){
        this.adapter = adapter;
        imageView = (ImageView) convertView
                .findViewById(R.id.gridview_item_image);
        extraText = (TextView) convertView
                .findViewById(R.id.gridview_item_name_text);
        priceText = (TextView) convertView
                .findViewById(R.id.gridview_item_price_text);
        saleText =(TextView) convertView
                .findViewById(R.id.bar_sale_price_text);
        progressBar = (ProgressBar)convertView.findViewById(R.id.prl_progress);
       
        extraText.setVisibility(View.GONE);
        FontsUtils.getInstance().setFonts(priceText, "", FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(saleText, "", FontsUtils.FONTS_GO);
        convertView.setTag(this);
        
    }
}

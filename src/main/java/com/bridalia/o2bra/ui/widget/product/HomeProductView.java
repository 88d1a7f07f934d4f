/*
 * Product tile for the home feed: an image and, on request, a sale price with an optional original
 * price. The image options come from the caller, so many tiles can share one set.
 */
package com.bridalia.o2bra.ui.widget.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Product;

/**
 * 功能:商品信息流View
 */
public class HomeProductView extends LinearLayout {

    private ImageView ivProduct;
    private TextView tvPrice;
    private O2PriceTextView tvOriginalPrice;

    public HomeProductView(Context context) {
        this(context, null);
    }

    public HomeProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_home_product, this, true);

        ivProduct = (ImageView) findViewById(R.id.ivProduct);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvOriginalPrice = (O2PriceTextView) findViewById(R.id.tvOriginalPrice);
    }

    /**
     * When isShowPrice is false the price views are not touched and keep any text and visibility
     * from an earlier bind.
     */
    public void bindData(final Product product, DisplayImageOptions options, boolean isShowPrice) {
        if (isShowPrice) {
            if (!TextUtils.isEmpty(product.getSalePrice())) {
                // Prices get a yuan sign prefix, so "59.00" becomes "¥59.00"; an empty price
                // clears the text.
                tvPrice.setText(String.format("¥%s", product.getSalePrice()));
            } else {
                tvPrice.setText("");
            }
            if (!TextUtils.isEmpty(product.getOrigPrice())) {
                tvOriginalPrice.setText(String.format("¥%s", product.getOrigPrice()));
            } else {
                tvOriginalPrice.setText("");
            }
            // The original price shows only when the sale flag is non-empty and neither "0" nor
            // "false"; "1" or "true" shows it, and an empty flag hides it.
            if (TextUtils.isEmpty(product.getIsSale())) {
                tvOriginalPrice.setVisibility(GONE);
            } else {
                if (product.getIsSale().equals("0") || product.getIsSale().equals("false")) {
                    tvOriginalPrice.setVisibility(GONE);
                } else {
                    tvOriginalPrice.setVisibility(VISIBLE);
                }
            }
        }
        // The product's front image path is appended to a fixed image host prefix.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + product.getFront(), ivProduct, options);
    }
}

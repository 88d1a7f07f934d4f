/*
 * Shows one product row with its brand name, sale price, an optional struck-through original price
 * and a cover image. onFinishInflate looks up the child views by id once inflation is done.
 * bindView therefore needs a view inflated from a layout holding those ids, because one built in
 * code keeps null fields. ProductAdapter calls bindView again each time a row is reused for
 * another position.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Product;

public class ProductView extends LinearLayout {
	private ImageView ivProduct;
	private TextView tvTitle, tvOriginalPrice, tvPrice;

	public ProductView(Context context) {
		super(context);
	}
	
	public ProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ProductView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void bindView(Product product, DisplayImageOptions option) {
		tvTitle.setText(product.getBrand$name());
		// The original price is hidden with GONE rather than left blank, so it takes no space in
		// the row.
		if (product.isShowOriginalPrice()) {
			tvOriginalPrice.setVisibility(View.VISIBLE);
			tvOriginalPrice.setText("\u00a5"+product.getOrig_price());
		} else {
			tvOriginalPrice.setVisibility(View.GONE);
		}
		tvPrice.setText("\u00a5" + product.getSale_price());

		// The host prefix has no trailing slash, so getCover must supply the leading one.
		ImageLoader.getInstance().displayImage("http://img.shop.example" + product.getCover(), ivProduct, option);
	}

	void initView() {
		ivProduct = (ImageView) findViewById(R.id.iv_product);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
		tvPrice = (TextView) findViewById(R.id.tv_price);

		// OR-ing in the strike-through flag keeps the flags the TextView already had.
		tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// All three text views get the same font constant.
		FontsUtils.getInstance().setFonts(tvTitle, "", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(tvPrice, "", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(tvOriginalPrice, "", FontsUtils.FONTS_GO);
	}
	
	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}

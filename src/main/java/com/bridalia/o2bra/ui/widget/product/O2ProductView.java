/*
 * Builds a product card from a fixed layout: an image, a name line, a sale price, an original
 * price and a group-buy badge. The constructor's type decides once whether the name and price row
 * are centred. bindData fills every field from a Product and starts the image load, and it can be
 * called again to rebind the same view to another product. showProductImageBorder works apart from
 * binding and only toggles a thin frame around the image.
 */
package com.bridalia.o2bra.ui.widget.product;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.ui.activity.ProductChannelActivity;
import com.bridalia.o2bra.ui.activity.ProductFilterActivity;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.util.StrUtils;

public class O2ProductView extends LinearLayout {

    public static final int TYPE_TEXT_LEFT = 0;
    public static final int TYPE_TEXT_CENTER = 1;

    /**
     * Every constructor overwrites this before init reads it, so the initial value never reaches
     * the layout.
     */
    private int mType = 1;

    private ImageView ivProduct;
    private TextView tvProductName;
    private O2PriceTextView tvPrice;
    private O2PriceTextView tvOriginalPrice;
    private LinearLayout llPriceGroup;
    private Context mContext;

    private O2PriceTextView tvFightGroupCount;

    public O2ProductView(Context context, int type) {
        this(context, null, type);
    }

    public O2ProductView(Context context,AttributeSet attributeSet, int type) {
        this(context, attributeSet, 0, type);
    }

    public O2ProductView(Context context, AttributeSet attrs, int defStyleAttr, int type) {
        super(context, attrs, defStyleAttr);
        mType = type;
        init(context);
    }

    /**
     * Must run after mType is set, since it reads it to choose the alignment; TYPE_TEXT_LEFT, or
     * any value other than TYPE_TEXT_CENTER, keeps the gravity from the inflated layout.
     */
    void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_o2_product,this,true);
        ivProduct = (ImageView) findViewById(R.id.ivProduct);
        tvProductName = (TextView) findViewById(R.id.tvProductName);
        tvFightGroupCount = (O2PriceTextView) findViewById(R.id.tv_fight_group_count);
        llPriceGroup = (LinearLayout) findViewById(R.id.llPriceGroup);
        tvPrice = (O2PriceTextView) findViewById(R.id.tvPrice);
        tvOriginalPrice = (O2PriceTextView) findViewById(R.id.tvOriginalPrice);
        if (mType == TYPE_TEXT_CENTER) {
            llPriceGroup.setGravity(Gravity.CENTER_HORIZONTAL);
            tvProductName.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    /**
     * The one-pixel padding leaves a ring between the image and the view edge where the border
     * drawable shows; hiding it clears both so the image fills the view again.
     */
    public void showProductImageBorder(boolean show) {
        if (show) {
            ivProduct.setPadding(1,1,1,1);
            ivProduct.setBackgroundDrawable(ContextCompat.getDrawable(getContext(),R.drawable.shape_square_border));
        } else {
            ivProduct.setPadding(0,0,0,0);
            ivProduct.setBackgroundDrawable(null);
        }
    }

    /**
     * Each text field is reset to an empty string when its value is missing, so a reused view
     * never keeps text from a product bound earlier. Prices get a ¥ prefix, so a sale price of 99
     * shows as ¥99.
     */
    public void bindData(Product product,DisplayImageOptions options) {

        if (!TextUtils.isEmpty(product.getBrandName())) {
            tvProductName.setText(product.getBrandName());
        } else {
            tvProductName.setText("");
        }

        if (!TextUtils.isEmpty(product.getOrigPrice()))
            tvOriginalPrice.setText(String.format("¥%s",product.getOrigPrice()));
        else
            tvOriginalPrice.setText("");

        if (!TextUtils.isEmpty(product.getSalePrice()))
            tvPrice.setText(String.format("¥%s",product.getSalePrice()));
        else
            tvPrice.setText("");

        // The original price shows only for a non-empty isSale other than "0" or "false". The
        // match is exact, so "1" or "true" shows it, and so would "False".
        if (TextUtils.isEmpty(product.getIsSale())) {
            tvOriginalPrice.setVisibility(GONE);
        } else {
            if (product.getIsSale().equals("0") || product.getIsSale().equals("false")) {
                tvOriginalPrice.setVisibility(GONE);
            } else {
                tvOriginalPrice.setVisibility(VISIBLE);
            }
        }

        // Outside these three activities the badge's visibility and text are not touched here, so
        // it keeps whatever the layout or an earlier bind left.
        if (mContext instanceof ProductFilterActivity ||
                mContext instanceof ProductChannelActivity ||
                mContext instanceof MainActivity) {

            if (StrUtils.isNullStr(product.fight_group)) {
                tvFightGroupCount.setVisibility(GONE);
            } else if (product.fight_group.is_group) {
                tvFightGroupCount.setVisibility(VISIBLE);
                tvFightGroupCount.setText(String.format("团购 ¥%s",product.fight_group.sale_price));
            } else {
                tvFightGroupCount.setVisibility(GONE);
            }
        }

        // The full image URL is a fixed host prefix followed by getFront's value unchanged.
        ImageLoader.getInstance().displayImage("http://img.shop.example" + product.getFront(),ivProduct,options);
    }


}

/*
 * Builds two TextViews in code, a 32sp value and a 14sp unit, side by side in the accent colour.
 * setCoupon is the only way to fill them; until it is called both are empty.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.FontsUtils;

/**
 * A coupon's value: a large number followed by its unit, 元 for a price off (type 0) and 折 for
 * a discount (type 1).
 */
public class CouponDisplayView extends LinearLayout {
    /**
     * setCoupon tests only TYPE_DISCOUNT, so any other type, not just TYPE_PRICE, shows 元.
     */
    public static final int TYPE_PRICE = 0;
    public static final int TYPE_DISCOUNT = 1;

    private TextView tvValue;
    private TextView tvUnit;

    public CouponDisplayView(Context context) {
        this(context, null);
    }

    public CouponDisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponDisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Aligns the bottom of the smaller unit with the bottom of the larger value.
        setGravity(Gravity.BOTTOM);
        int color = getResources().getColor(R.color.color_accent);

        tvValue = new TextView(context);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        tvValue.setTextColor(color);
        // The value uses FONTS_GO while the unit uses FONTS_FZ.
        FontsUtils.setFonts(tvValue, FontsUtils.FONTS_GO);
        addView(tvValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvUnit = new TextView(context);
        tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvUnit.setTextColor(color);
        FontsUtils.setFonts(tvUnit, FontsUtils.FONTS_FZ);
        addView(tvUnit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCoupon(String value, int type) {
        // Null shows as empty, and the value is shown as given. For example, ("8.5",
        // TYPE_DISCOUNT) shows 8.5 折 and ("20", 0) shows 20 元.
        tvValue.setText(value == null ? "" : value);
        tvUnit.setText(type == TYPE_DISCOUNT ? "折" : "元");
    }
}

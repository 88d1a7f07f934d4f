/*
 * TextView that applies a font through FontsUtils and, based on the first O2PriceTextView
 * styleable attribute, can draw its text struck through, as for the original price in
 * HomeProductView.
 */
package com.bridalia.o2bra.ui.widget.product;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.FontsUtils;

/**
 * 功能:O2价格版本，单独使用
 */
public class O2PriceTextView extends TextView {
    public O2PriceTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public O2PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    void init(Context context, AttributeSet attrs, int defStyle) {
        // Attributes are read from the O2PriceTextView styleable with defStyle as the default
        // style attribute; the array is recycled in finally even if reading throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.O2PriceTextView, defStyle, 0);
        try {
            // Index 0 is the first attribute of that styleable; when it is not set, strike-through
            // stays off.
            boolean showDeleteLine = ta.getBoolean(0, false);
            setShowDeleteLine(showDeleteLine);
        } finally {
            ta.recycle();
        }
        FontsUtils.setFonts(this, 2);
    }

    public O2PriceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void setShowDeleteLine(boolean showDeleteLine) {
        if (showDeleteLine) {
            // Strike-through mode adds its flag to the existing ones; the other branch replaces
            // every flag with anti-aliasing, which drops strike-through.
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        }
    }

}

/*
 * An ImageView that measures normally and then forces itself square, taking the measured width or
 * height as the side according to mSquaredBy.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bridalia.o2bra.R;

/**
 * 正方形 ImageView
 * XML中不设置具体宽高 会按指定方向匹配到XML中指定宽度的数值
 */
public class SquareImageView extends ImageView {
    private int mSquaredBy;

    public SquareImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.SquareImageView, defStyle, 0);

        try {
            // The mode comes from the first styled attribute and defaults to 0.
            int squaredBy = a.getInt(0, 0);
            setSquaredBy(squaredBy);
        } finally {
            a.recycle();
        }
    }

    public void setSquaredBy(int squaredBy) {
        mSquaredBy = squaredBy;
        // A new mode only takes effect on the next measure pass, hence the layout request.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int w = 0;
        // Measured 120x80: mode 0 gives 120x120 and mode 1 gives 80x80; any other value leaves w
        // at 0, giving a 0x0 size.
        if (mSquaredBy == 0)
            w = getMeasuredWidth();
        else if (mSquaredBy == 1)
            w = getMeasuredHeight();
        setMeasuredDimension(w, w);
    }
}

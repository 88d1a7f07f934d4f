/*
 * Squares a RoundImageView to the larger of the width spec size and the normally measured width.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SquareRoundImageView extends RoundImageView {
    public SquareRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRoundImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Spec size 100 and measured width 80 give 100x100; with a spec size of 0 the measured
        // width is used.
        setMeasuredDimension(Math.max(width, getMeasuredWidth()), Math.max(width, getMeasuredWidth()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width is passed as the height, so the superclass always receives a square size.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}

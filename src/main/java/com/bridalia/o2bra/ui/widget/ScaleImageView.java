package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 不固定大小 按图片比例缩放到的ImageView
 */
public class ScaleImageView extends RoundImageView {
    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so getMeasuredWidth() below holds the width the parent
        // allowed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable d = getDrawable();

        int w = 0;
        int h = 0;

        // Desired aspect ratio of the view's contents (not including padding)
        float desiredAspect = 0.0f;

        // We are allowed to change the view's width
        boolean resizeWidth = false;

        // We are allowed to change the view's height
        boolean resizeHeight = false;

        if (d == null) {
            // If no drawable, its intrinsic size is 0.
            w = h = 0;
        } else {
            w = d.getIntrinsicWidth();
            h = d.getIntrinsicHeight();
            // A non-positive intrinsic size is clamped to 1 so desiredAspect stays finite and
            // nonzero; a drawable reporting no size in both directions ends up square.
            if (w <= 0) w = 1;
            if (h <= 0) h = 1;

            // Adjust the view bounds to match the aspect ratio of the drawable.
            resizeWidth = true;
            resizeHeight = false;
            desiredAspect = (float) w / (float) h;
        }

        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        int widthSize;
        int heightSize;

        if (resizeWidth || resizeHeight) {

            /* Keep the measured width and derive the height from the
                drawable's aspect ratio.
            */

            widthSize = getMeasuredWidth();

            // Content height is content width divided by the aspect. Example: measured width 300,
            // padding 10 on every side, drawable 200x100 gives aspect 2.0, so (300-20)/2 = 140,
            // plus 20 = 160.
            heightSize = (int) ((float)(widthSize - pleft - pright) / desiredAspect) + ptop + pbottom;
        } else {
            /* No drawable: use its (zero) intrinsic size plus padding. */

            widthSize = w + pleft + pright;
            heightSize = h + ptop + pbottom;
        }

        setMeasuredDimension(widthSize, heightSize);
    }
}

package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;

/**
 * The app's toolbar: a centred title (TitleToolbar) and an optional 1px divider along the
 * bottom edge.
 */
public class O2Toolbar extends TitleToolbar {
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowDivider;

    public O2Toolbar(Context context) {
        super(context);
        init();
    }

    public O2Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public O2Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDividerPaint.setStrokeWidth(1f);
        setWillNotDraw(false);
    }

    public void setShowDivider(boolean showDivider) {
        if (mShowDivider == showDivider) {
            return;
        }
        mShowDivider = showDivider;
        invalidate();
    }

    public void setDividerColor(@ColorInt int color) {
        if (color == mDividerPaint.getColor()) {
            return;
        }
        // setColor also sets the alpha, so an alpha set before comes from the colour again.
        mDividerPaint.setColor(color);
        invalidate();
    }

    /**
     * 0 (transparent) to 255 (opaque).
     */
    public void setDividerAlpha(int alpha) {
        mDividerPaint.setAlpha(alpha);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShowDivider) {
            canvas.drawLine(0, getHeight() - 0.5f, getWidth(), getHeight() - 0.5f, mDividerPaint);
        }
    }
}

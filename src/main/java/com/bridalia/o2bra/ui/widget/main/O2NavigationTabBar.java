/*
 * A NavigationTabBar that can draw a one-pixel line along its top edge. Color, elevation and
 * whether to show the line come from XML attributes read in the constructor. The setters skip work
 * when nothing changes and otherwise invalidate so onDraw repaints the line.
 */
package com.bridalia.o2bra.ui.widget.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.bridalia.o2bra.R;

public class O2NavigationTabBar extends NavigationTabBar {
    private Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowDivider;

    public O2NavigationTabBar(Context context) {
        this(context, null);
    }

    public O2NavigationTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public O2NavigationTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The divider is drawn one pixel thick, matching the one pixel of padding reserved for it.
        mDividerPaint.setStrokeWidth(1f);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.O2NavigationTabBar, defStyleAttr, 0);

        try {
            int n = array.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = array.getIndex(i);
                switch (attr) {
                    // divider color
                    case 0:
                        // White is used only when the attribute resolves to no color.
                        setDividerColor(array.getColor(attr, getResources().getColor(android.R.color.white)));
                        break;
                    // elevation
                    case 1:
                        // ViewCompat applies elevation only on platform levels that support it.
                        ViewCompat.setElevation(this, array.getDimensionPixelOffset(attr, 0));
                        break;
                    // show divider
                    case 2:
                        setShowDivider(array.getBoolean(attr, false));
                        break;

                    default:
                        break;
                }
            }

        } finally {
            array.recycle();
        }
    }

    public void setShowDivider(boolean showDivider) {
        // Returning early on an unchanged value avoids resetting padding and a redraw.
        if (mShowDivider == showDivider) {
            return;
        }
        mShowDivider = showDivider;
        if (mShowDivider) {
            // One pixel of top padding keeps children from covering the divider row.
            setPadding(0, 1, 0, 0);
            // A LinearLayout skips onDraw unless told it draws, as when it has no background.
            setWillNotDraw(false);
        } else {
            setPadding(0, 0, 0, 0);
        }
        invalidate();
    }

    public void setDividerColor(@ColorInt int color) {
        if (color == mDividerPaint.getColor()) {
            return;
        }
        mDividerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowDivider) {
            canvas.save();
            // A y of 0.5 centers the one-pixel stroke on the first pixel row, so it fills that row
            // instead of straddling two.
            canvas.drawLine(0, 0.5f, getWidth(), 0.5f, mDividerPaint);
        }
    }
}

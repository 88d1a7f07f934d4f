/*
 * A horizontal bar combining a TabLayout with a separate "others" button that toggles a selected
 * state and reports it to a listener, and optionally a one-pixel divider along its bottom edge.
 * Child views are looked up in onFinishInflate, so the XML must contain the tabs, tabOthers and
 * tvOthers ids. The toggle state lives in the selected flag of tvOthers rather than in a field, so
 * showMore and toggleMore both read and write that flag.
 */
package com.bridalia.o2bra.ui.widget.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class O2TabLayout extends LinearLayout {
    private TabLayout tabLayout;
    private LinearLayout tabOthers;
    private TextView tvOthers;
    private OnMoreTabToggleListener mListener;
    private Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mShowDivider;

    public O2TabLayout(Context context) {
        this(context, null);
    }

    public O2TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public O2TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDividerPaint.setStrokeWidth(1f);
        // Divider attributes are read here and applied through the same setters that callers use.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.O2TabLayout, defStyleAttr, 0);

        try {
            int n = array.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = array.getIndex(i);

                // 1: show divider, 0: divider color
                if (attr == 1) {
                    setShowDivider(array.getBoolean(attr, false));
                } else if (attr == 0) {
                    setDividerColor(array.getColor(attr, getResources().getColor(android.R.color.white)));
                }
            }

        } finally {
            array.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tvOthers = (TextView) findViewById(R.id.tvOthers);
        tabOthers = (LinearLayout)findViewById(R.id.tabOthers);
        // Clicks toggle only once a listener is registered, because showMore calls the listener
        // directly.
        tabOthers.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    toggleMore();
                }
            }
        });
        invalidate();
    }

    /**
     * Sets the state first and then reports it; a listener must be registered before calling, as
     * it is invoked without a check.
     */
    public void showMore(boolean shown) {
        tvOthers.setSelected(shown);
        mListener.onMoreTabToggle(tvOthers, tvOthers.isSelected());
    }

    public void toggleMore() {
        // Flips the current state: a selected button becomes unselected and reports false,
        // otherwise it becomes selected and reports true.
        showMore(!tvOthers.isSelected());
    }

    public void setOnMoreTabToggleListener(OnMoreTabToggleListener l) {
        this.mListener = l;
    }

    public interface OnMoreTabToggleListener {
        void onMoreTabToggle(View v, boolean showMore);
    }


    public void setShowDivider(boolean showDivider) {
        if (mShowDivider == showDivider) {
            return;
        }
        mShowDivider = showDivider;
        if (mShowDivider) {
            // One pixel of bottom padding keeps children from covering the divider row. A
            // LinearLayout skips onDraw unless told it draws, as when it has no background.
            setPadding(0, 0, 0, 1);
            setWillNotDraw(false);
        } else {
            setPadding(0, 0, 0, 0);
        }
        invalidate();
    }

    public void setDividerColor(@ColorInt int color) {
        // A call with the same color returns early to skip a redraw.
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
            // The line sits at the center of the bottom pixel row that the padding reserves; with
            // a height of 48 it is drawn at y 47.5.
            canvas.drawLine(0, getHeight() - 0.5f, getWidth(), getHeight() - 0.5f, mDividerPaint);
        }
    }
}

/*
 * onMeasure measures each visible child to an exact square and sums the rows to get the height.
 * onLayout then places the children left to right, top to bottom. Both methods compute the cell
 * size with getCellSize from the width, so measure and layout agree when the final width equals
 * the measured one. GONE children take no cell and leave no hole.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its visible children out in rows of square cells, three to a row, with a small gap
 * between cells; the width sets the cell size and the rows set the height.
 */
public class GridFlowLayout extends ViewGroup {
    private static final int COLUMN_COUNT = 3;
    /**
     * The gap between cells across and down, 4dp in pixels.
     */
    private int mSpacing;

    public GridFlowLayout(Context context) {
        this(context, null);
    }

    public GridFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
    }

    /**
     * Example: width 330, no padding and spacing 8 give (330 - 16) / 3 = 104, and the 2px
     * remainder stays unused at the right. A negative result becomes 0.
     */
    private int getCellSize(int width) {
        int content = width - getPaddingLeft() - getPaddingRight() - mSpacing * (COLUMN_COUNT - 1);
        return Math.max(0, content / COLUMN_COUNT);
    }

    private int getVisibleCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) count++;
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as given whatever the mode. Under UNSPECIFIED it may be 0, which
        // makes every cell 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = getCellSize(width);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(cellSpec, cellSpec);
            }
        }
        int visible = getVisibleCount();
        // Ceiling division: 7 visible children give (7 + 2) / 3 = 3 rows.
        int rows = (visible + COLUMN_COUNT - 1) / COLUMN_COUNT;
        int height = getPaddingTop() + getPaddingBottom();
        if (rows > 0) {
            // Gaps appear only between rows: 3 rows of 104 with spacing 8 give 312 + 16 = 328,
            // plus vertical padding.
            height += rows * cell + (rows - 1) * mSpacing;
        }
        // resolveSize keeps the rows' height unless the parent's spec caps or fixes it.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getCellSize(r - l);
        // index counts only placed children, so a GONE child moves every later child back one
        // cell.
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int row = index / COLUMN_COUNT;
            int column = index % COLUMN_COUNT;
            // Example: column 2 with cell 104 and spacing 8 starts 224px after the left padding.
            int left = getPaddingLeft() + column * (cell + mSpacing);
            int top = getPaddingTop() + row * (cell + mSpacing);
            child.layout(left, top, left + cell, top + cell);
            index++;
        }
    }
}

/*
 * Reserves one pixel after each item and paints it in color_divider. getItemOffsets adds that
 * pixel below the child (vertical) or to its right (horizontal). onDraw fills exactly that strip,
 * so both methods must agree on side and size. Orientation is fixed at construction and must match
 * the list's LayoutManager.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.bridalia.o2bra.R;

/**
 * 1px divider line after every item of a LinearLayoutManager list.
 * Orientation takes LinearLayoutManager.HORIZONTAL (0) or VERTICAL (1); the padding (dp) is left
 * free at both ends of each line.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    /**
     * The inset in pixels, converted from dp once in the constructor.
     */
    private final int mPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The thickness in pixels, for both the reserved offset and the drawn strip.
     */
    private final int mDividerSize = 1;

    public DividerItemDecoration(Context context, int orientation, int paddingDp) {
        mOrientation = orientation;
        mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp,
                context.getResources().getDisplayMetrics());
        mPaint.setColor(context.getResources().getColor(R.color.color_divider));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL is treated as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // This applies to the last item as well, so a gap also follows the final row.
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children that are currently attached get a divider drawn.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The strip starts right at the child's bottom plus its bottom margin, where the
                // reserved offset begins. Example: child bottom 120, margin 0, list width 720
                // without padding, and 16dp at density 2 is 32px, so the rect runs from x 32 to
                // 688 and from y 120 to 121.
                final int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft() + mPadding, top,
                        parent.getWidth() - parent.getPaddingRight() - mPadding, top + mDividerSize, mPaint);
            } else {
                // The same layout turned sideways: the strip starts at the child's right edge plus
                // its right margin and is inset at top and bottom.
                final int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop() + mPadding,
                        left + mDividerSize, parent.getHeight() - parent.getPaddingBottom() - mPadding, mPaint);
            }
        }
    }
}

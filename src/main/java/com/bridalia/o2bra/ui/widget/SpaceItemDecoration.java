/*
 * Adds spacing around RecyclerView items: a begin gap before the first item, a middle gap before
 * every later item and an end gap after the last, with fixed margins on the two sides across the
 * list direction. mOrientation chooses whether these apply top to bottom or left to right.
 */
package com.bridalia.o2bra.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView Item间距 RecyclerView.ItemDecoration
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    // Item方向
    private int mOrientation;

    // 与列表方向垂直的两侧距离
    private int mLeft;
    private int mRight;

    // 列表方向上的 起始 结束 中间距离
    private int mBegin;
    private int mEnd;
    private int mMiddle;
    /**
     * The first two constructors leave mOrientation at 0, so they produce vertical spacing.
     */
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    /**
     * One value is used for all five spacings.
     */
    public SpaceItemDecoration(int top) {
        mLeft = top;
        mRight = top;
        mBegin = top;
        mEnd = top;
        mMiddle = top;
    }

    public SpaceItemDecoration(int left, int right, int begin, int end, int middle) {
        this.mLeft = left;
        this.mRight = right;
        this.mBegin = begin;
        this.mEnd = end;
        this.mMiddle = middle;
    }

    public SpaceItemDecoration(int left, int right, int begin, int end, int middle, int orientation) {
        this.mLeft = left;
        this.mRight = right;
        this.mBegin = begin;
        this.mEnd = end;
        this.mMiddle = middle;
        this.mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // With 3 vertical items, begin 10, middle 4 and end 10: item 0 gets top 10, items 1 and 2
        // get top 4, and item 2 also gets bottom 10.
        int pos = parent.getChildLayoutPosition(view);

        if (this.mOrientation == ORIENTATION_VERTICAL) {
            if (pos == 0) {
                outRect.top = mBegin;
            } else {
                outRect.top = mMiddle;
            }
            // The last item is found by comparing the layout position with the adapter item count
            // from state.
            if (pos == state.getItemCount() - 1) {
                outRect.bottom = mEnd;
            }
            outRect.left = mLeft;
            outRect.right = mRight;
        } else if (this.mOrientation == ORIENTATION_HORIZONTAL) {
            if (pos == 0) {
                outRect.left = mBegin;
            } else {
                outRect.left = mMiddle;
            }
            if (pos == state.getItemCount() - 1) {
                outRect.right = mEnd;
            }
            // In horizontal mode the left and right values go to top and bottom, since they
            // describe the sides across the list direction.
            outRect.top = mLeft;
            outRect.bottom = mRight;
        }
    }
}

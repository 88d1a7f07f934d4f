/*
 * Arranges children in wrapping rows. onMeasure walks the visible children to find the widest row
 * and the summed row heights plus spacing. onLayout repeats the walk against the laid-out width to
 * place each child at its row offset. Both passes skip GONE children and start a row only after it
 * holds at least one child.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit in
 * the width; rows are verticalSpacing pixels apart. Gone children take no room.
 */
public class FlowLayout extends ViewGroup {
	/**
	 * Gap in pixels added only between rows, never above the first row or below the last. It is 0
	 * until set.
	 */
	private int mVerticalSpacing;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setVerticalSpacing(int verticalSpacing) {
		mVerticalSpacing = verticalSpacing;
		// requestLayout reruns measure and layout, so the new gap takes effect.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With an UNSPECIFIED width there is no limit, so measurement keeps every child on one
		// row.
		boolean wrap = widthMode != MeasureSpec.UNSPECIFIED;
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int width = 0;
		boolean firstRow = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// The x > 0 test puts at least one child on each row, so a child wider than maxWidth
			// sits alone on its own row.
			if (wrap && x > 0 && x + w > maxWidth) {
				// Example: rows of height 30 and 40 with spacing 8 give 30 + 8 + 40 = 78. The
				// spacing is added before each row except the first.
				height += rowHeight + (firstRow ? 0 : mVerticalSpacing);
				firstRow = false;
				x = 0;
				rowHeight = 0;
			}
			x += w;
			width = Math.max(width, x);
			rowHeight = Math.max(rowHeight, h);
		}
		// Adds the last row, which the loop never closes. With no visible children this adds 0.
		height += rowHeight + (firstRow ? 0 : mVerticalSpacing);
		setMeasuredDimension(
				resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			// Tests against the width actually given to the layout, not the measured one.
			if (x > 0 && x + w > maxWidth) {
				y += rowHeight + mVerticalSpacing;
				x = 0;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
			x += w;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}

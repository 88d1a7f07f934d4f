/*
 * Passes each scroll change to one optional listener: first the new offsets, then at most one of a
 * top or bottom signal; nothing is reported until setOnStateChangedListener has been called.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position: onMove on every change, onTop at offset 0 and
 * onBottom when the content's end is reached.
 */
public class MyScrollView extends ScrollView {
	private OnStateChangedListener listener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onMove(l, t);
			if (t <= 0) {
				listener.onTop();
			} else if (getChildCount() > 0) {
				View child = getChildAt(0);
				// Bottom means the visible height plus the offset covers the first child plus
				// padding; e.g. height 800, child 2000, no padding: t of 1200 or more calls
				// onBottom.
				if (t + getHeight() >= child.getHeight() + getPaddingTop() + getPaddingBottom()) {
					listener.onBottom();
				}
			}
		}
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	public interface OnStateChangedListener {
		public void onMove(int l, int t);

		public void onTop();

		public void onBottom();
	}

}

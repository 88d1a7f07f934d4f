/*
 * A ScrollView that reports vertical scroll positions to an optional listener. It calls onMove
 * past 10 pixels, onTop at or above zero, and onBottom when the new offset lies between half of
 * the previous one and the previous one.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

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
			if (t > 10) {
				listener.onMove();
			}
			if (t < 0 || t == 0) {
				listener.onTop();
			}
			// For example, a move from oldt 100 to t 60 fires both onMove and onBottom, so more
			// than one callback can fire per change.
			if (t > (oldt / 2) && t < oldt) {
				listener.onBottom();
			}
		}
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		this.listener = listener;
	}

	public interface OnStateChangedListener {
		public void onMove();

		public void onTop();

		public void onBottom();
	}

}

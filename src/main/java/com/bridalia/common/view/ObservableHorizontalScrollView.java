/*
 * A HorizontalScrollView that passes each horizontal scroll position to one optional listener
 * after the normal scroll handling.
 */
package com.bridalia.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

@SuppressLint("NewApi")
public class ObservableHorizontalScrollView extends HorizontalScrollView {

	/**
	 * Only one listener is held: setting another replaces it, and setting null stops
	 * notifications.
	 */
	private onMyScrollListner onScrollListner;

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableHorizontalScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListner != null) {
			// Only the new left offset is passed on, so the vertical offset and the previous
			// offsets are dropped.
			onScrollListner.onScrollChange(l);
		}
	}

	public void setOnScrollListner(
			onMyScrollListner listener) {
		this.onScrollListner = listener;
	}

	public interface onMyScrollListner {

		public void onScrollChange(int l);

	}

}

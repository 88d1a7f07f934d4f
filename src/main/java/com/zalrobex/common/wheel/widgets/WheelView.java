package com.zalrobex.common.wheel.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker wheel under the package name the older screens import; their changing listeners are
 * told when the wheel starts turning and when it has settled.
 */
public class WheelView extends com.zalrobex.common.wheel.widget.WheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addChangingListener(final OnWheelScrollListener listener) {
		addScrollingListener(new com.zalrobex.common.wheel.widget.OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(com.zalrobex.common.wheel.widget.WheelView wheel) {
				listener.onScrollingStarted(WheelView.this);
			}

			@Override
			public void onScrollingFinished(com.zalrobex.common.wheel.widget.WheelView wheel) {
				listener.onScrollingFinished(WheelView.this);
			}
		});
	}

	public void addChangingListener(final WheelScrollListener listener) {
		addScrollingListener(new com.zalrobex.common.wheel.widget.OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(com.zalrobex.common.wheel.widget.WheelView wheel) {
				listener.onScrollStarted(WheelView.this);
			}

			@Override
			public void onScrollingFinished(com.zalrobex.common.wheel.widget.WheelView wheel) {
				listener.onScrollFinished(WheelView.this);
			}
		});
	}
}

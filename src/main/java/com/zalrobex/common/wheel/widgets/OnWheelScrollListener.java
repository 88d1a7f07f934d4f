package com.zalrobex.common.wheel.widgets;

/**
 * Told when a wheel starts turning and when it has settled on an item.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}

package com.zalrobex.common.wheel.widget;

/**
 * Told when a wheel starts moving under a drag or fling, and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}

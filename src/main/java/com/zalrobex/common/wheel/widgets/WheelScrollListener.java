package com.zalrobex.common.wheel.widgets;

/**
 * Told when a wheel starts turning and when it has settled on an item.
 */
public interface WheelScrollListener {

	void onScrollStarted(WheelView wheel);

	void onScrollFinished(WheelView wheel);
}

package com.zalrobex.common.wheel.widgets.adapters;

import android.content.Context;

/**
 * The array adapter of the wheel under the package name the older screens import.
 */
public class ArrayWheelAdapter<T> extends com.zalrobex.common.wheel.widget.dapters.ArrayWheelAdapter<T> {

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, items);
	}
}

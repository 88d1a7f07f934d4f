package com.zalrobex.common.swipelistview;

import android.content.Context;

/**
 * One button of a row's swipe menu: a background and an icon, given as resource ids, and a width
 * in pixels.
 */
public class SwipeMenuItem {

	private final Context context;
	private int background;
	private int icon;
	private int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** A drawable or colour resource id. */
	public void setBackground(int resId) {
		this.background = resId;
	}

	public int getBackground() {
		return background;
	}

	/** A drawable resource id. */
	public void setIcon(int resId) {
		this.icon = resId;
	}

	public int getIcon() {
		return icon;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}
}

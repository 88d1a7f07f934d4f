package com.zalrobex.common.views.swipelistview;

/**
 * Settings shared by every SwipeListView.
 */
public class SwipeListViewSettings {

	/** While true no row of any SwipeListView can be swiped; taps still reach the listener. */
	public static boolean swipeLocked = false;
}

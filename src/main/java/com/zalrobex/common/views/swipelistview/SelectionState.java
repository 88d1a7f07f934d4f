package com.zalrobex.common.views.swipelistview;

/**
 * The row last tapped in a SwipeListView (set before its listener hears of the tap); -1 means none.
 */
public class SelectionState {

	public static int selectedPosition = -1;
}

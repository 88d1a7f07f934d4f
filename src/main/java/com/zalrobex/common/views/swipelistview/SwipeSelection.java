package com.zalrobex.common.views.swipelistview;

/**
 * A row position that a SwipeListView's listener keeps for later; -1 means none.
 */
public class SwipeSelection {

	public static int position = -1;
}

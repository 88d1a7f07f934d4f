package com.zalrobex.common.views.swipelistview;

/**
 * Swipe state shared by every SwipeListView; -1 means none.
 */
public class SwipeListViewState {

	/** The row that is swiped open. */
	public static int openedPosition = -1;
	/** The row that was swiped last, open or not. */
	public static int lastPosition = -1;
}

package com.zalrobex.common.views.swipelistview;

/**
 * Receives the taps of a SwipeListView (set with setSwipeListViewListener). A tap on a row that is
 * swiped open only closes it and is not reported.
 */
public class SwipeItemListener {

	/** A row was tapped; position counts the adapter's rows, headers not included. */
	public void onItemClick(int position) {
	}
}

package com.zalrobex.common.views.swipelistview;

/**
 * A SwipeItemListener that is also told when a row starts to swipe open.
 */
public class BaseSwipeListViewListener extends SwipeItemListener {

	/**
	 * A row starts to swipe open.
	 *
	 * @param position the row, counted as in onItemClick
	 * @param action SwipeListView.SWIPE_ACTION_REVEAL: the swipe reveals what lies under the row
	 * @param right true when the row moves to the right, false when it moves to the left
	 */
	public void onStartOpen(int position, int action, boolean right) {
	}
}

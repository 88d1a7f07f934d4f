package com.zalrobex.common.swipelistview;

/**
 * Fills the menu of a list row with its items; called once for each row view the list builds.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}

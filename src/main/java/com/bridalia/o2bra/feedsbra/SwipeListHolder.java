/*
 * Holds a single private SwipeListView field and exposes no members.
 */
package com.bridalia.o2bra.feedsbra;

import com.zalrobex.common.views.swipelistview.SwipeListView;

public class SwipeListHolder {

	private SwipeListView swipeListView;

}

/*
 * Keeps the flat item index given when the row is bound and reports clicks on that item to its
 * ColumnGridAdapter's dispatchClick.
 */
package com.bridalia.o2bra.adapter2;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final ColumnGridAdapter grid;

	private int position;

	public ItemClickListener(ColumnGridAdapter grid, int position) {
		this.grid = grid;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		grid.dispatchClick(v, position);
	}

}

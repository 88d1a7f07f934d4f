/*
 * Plain holder wrapping a ProductView item, with no state of its own.
 */
package com.bridalia.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ProductViewHolder extends RecyclerView.ViewHolder {

	public ProductViewHolder(View itemView) {
		super(itemView);
	}

}

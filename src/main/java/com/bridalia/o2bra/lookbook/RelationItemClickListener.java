/*
 * Maps a tap on a row of the related-products list to the adapter's product at that position and
 * opens its product page through the activity.
 */
package com.bridalia.o2bra.lookbook;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.o2bra.feedsbra.Product;

class RelationItemClickListener implements AdapterView.OnItemClickListener {

	final LookbookActivity activity;

	RelationItemClickListener(LookbookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Product product = activity.productAdapter.getProduct(position);
		activity.openProductInfo(product);
	}

}

/*
 * Opens BarInfoActivity for the product captured at construction, passing it under the key
 * yt.intent.params3. Every click sends that same product, whichever view was clicked.
 */
package com.bridalia.o2bra.buy;

import android.content.Intent;
import android.view.View;

import com.bridalia.o2bra.feedsbra.BarInfoActivity;
import com.bridalia.o2bra.feedsbra.Product;

class BarInfoClickListener implements View.OnClickListener {
	final OrderInfoActivity activity;
	final Product product;

	BarInfoClickListener(OrderInfoActivity activity, Product product) {
		this.activity = activity;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				activity, BarInfoActivity.class);
		intent.putExtra("yt.intent.params3", product);
		activity.startActivity(intent);
	}
}

/*
 * Holds one grid cell's image and two price views so recycled cells skip findViewById.
 */
package com.bridalia.o2bra.lookbook;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
	final ProductAdapter adapter;
	ProductViewHolder(ProductAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView image;
	TextView title;
	TextView price;
}

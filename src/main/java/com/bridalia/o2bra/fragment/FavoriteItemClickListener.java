/*
 * Opens the product detail screen when a favorite in the profile's grid is tapped. It copies the
 * tapped item's id, front image, sale price and title into a new Product, which travels in the
 * intent.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.o2bra.feedsbra.BarInfoActivity;
import com.bridalia.o2bra.feedsbra.Product;
import com.bridalia.o2bra.feedsbra.ProductItem;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final MyProfileFragment profile;

	FavoriteItemClickListener(MyProfileFragment profile) {
		this.profile = profile;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductItem product = profile.favoriteAdapter.getProduct(position);
		// The detail screen takes a Product rather than the ProductItem the grid holds. Only the
		// four fields set below are carried over; everything else on the new Product keeps its
		// default.
		Product products = new Product();
		products.setId(product.getProductId());
		products.setFront(product.getOriginal());
		products.setSalePrice(product.getSalePrice());
		products.setTitle(product.getTitle());
		Intent intent = new Intent(profile.activity, BarInfoActivity.class);
		intent.putExtra("yt.intent.params3", products);
		profile.startActivity(intent);
	}
}

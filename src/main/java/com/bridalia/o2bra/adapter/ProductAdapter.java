/*
 * Feeds Product entries into a ColumnGridAdapter grid. getItemView inflates the product layout
 * only when no recycled view is given. It then sets the bottom padding, brand name and sale price,
 * and a struck original price only for items on sale. Each bind starts an ImageLoader request
 * whose ProductImageListener2 hides the spinner and records the URI in loadedImages, so a later
 * bind of the same URI starts without the spinner.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter2.ColumnGridAdapter;
import com.bridalia.o2bra.feedsbra.Product;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductAdapter extends ColumnGridAdapter {


	/**
	 * The constructor replaces this list with the caller's, so a null argument makes getDataCount
	 * throw.
	 */
	private ArrayList<Product> products = new ArrayList<Product>();
    private int columnCount;

	/**
	 * Package-visible map shared with ProductImageListener2; a value of "true" marks a URI whose
	 * load has completed.
	 */
	HashMap<String, String> loadedImages = new HashMap<String, String>();
	private Context context;

	public ProductAdapter(ArrayList<Product> products,
			Context context) {
		super(context);
		this.products = products;
		loadedImages.clear();
		this.context = context;
	}

	@Override
	public int getDataCount() {
		return products.size();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder viewHolder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.product,
					null);
			viewHolder = new ProductViewHolder(this, convertView);
		} else {
			viewHolder = (ProductViewHolder) convertView.getTag();
		}
		// Padding is reset on every bind: 20 px at the bottom and 0 elsewhere.
		viewHolder.container.setPadding(0, 0, 0, 20);
		final Product product = getProduct(position);
		// The front path is appended to a fixed image host, and the listener gets this row's
		// holder so it can toggle that row's spinner.
		ImageLoader.getInstance().displayImage(
				"http://img.shop.example" + product.getFront(),
				viewHolder.image, null, new ProductImageListener2(this,
						viewHolder));
		viewHolder.title.setText(product.getBrandName());
		viewHolder.price.setText("￥" + product.getSalePrice());
		if (product.isOnSale()) {
			viewHolder.originalPrice.setVisibility(View.VISIBLE);
			viewHolder.originalPrice.setText("￥" + product.getOrigPrice());
		} else {
			viewHolder.originalPrice.setVisibility(View.GONE);
		}

		return convertView;
	}

	public Product getProduct(int position) {
		return products.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
}

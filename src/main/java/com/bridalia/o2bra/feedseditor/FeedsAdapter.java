/*
 * Shows a grid of products. Each row gets an image loaded asynchronously through ImageLoader, the
 * sale price, and a struck-through original price that appears only for items on sale. Rows are
 * recycled through a ViewHolder kept as the view's tag. Each image request gets its own
 * ImageLoadCallback, which shares this adapter's loadedImages map to decide whether to show the
 * progress bar.
 */
package com.bridalia.o2bra.feedseditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.Product;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedsAdapter extends BaseAdapter {
	ArrayList<Product> items = new ArrayList<>();
	/**
	 * Maps each image URI whose load finished to "true". ImageLoadCallback writes it and reads it
	 * back, so a repeated load of a URI that already arrived shows no progress bar.
	 */
	HashMap<String, String> loadedImages = new HashMap<String, String>();
	Context context;
	private Typeface typeface;
	
	public FeedsAdapter(ArrayList<Product> categoryItems, Context context, Typeface typeface) {
		items = categoryItems;
		loadedImages.clear();
		this.context = context;
		this.typeface = typeface;
	}
	
	public Product getItemAt(int index) {
		return items.get(index);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle. The ViewHolder constructor stores
		// itself as the row's tag, and the else branch reads that tag back.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.feeds_grid_item, null);
			holder = new ViewHolder(this, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Product item = getItemAt(position);
		final String url = "http://img.shop.example" + item.getFront();
		
		ImageLoader.getInstance().displayImage(url, holder.image, null, new ImageLoadCallback(this, holder));
		
		holder.price.setText("￥" + item.getSalePrice());
		if (item.isOnSale()) {
			holder.originalPrice.setVisibility(View.VISIBLE);
			holder.originalPrice.setText("¥" + item.getOrigPrice());
		} else {
			holder.originalPrice.setVisibility(View.GONE);
		}
		
		return convertView;
	}
}

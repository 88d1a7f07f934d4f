/*
 * Grid adapter over a fixed Product array, one cell per product. getView inflates a cell only when
 * no recycled view is given and keeps that cell's views in a ProductViewHolder stored as the
 * view's tag. It then binds the sale price, the struck-through original price when the product is
 * on sale, and the first product picture.
 */
package com.bridalia.o2bra.lookbook;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.Product;

/**
 * For GridView to display relative products.
 */
public class ProductAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Must not be null, because getCount reads its length.
	 */
	private Product[] products;
	
	public ProductAdapter(Product[] products, Context context) {
		setProducts(products);
		inflater = LayoutInflater.from(context);
	}
	
	public Product getProduct(int index) {
		return products[index];
	}
	
	public void setProducts(Product[] products) {
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.length;
	}

	@Override
	public Object getItem(int pos) {
		return getProduct(pos);
	}

	/**
	 * The position serves as the item id, so ids change whenever the array order changes.
	 */
	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup group) {
		ProductViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_product_item, group, false);
			holder = new ProductViewHolder(this);
			holder.image = (ImageView)convertView.findViewById(R.id.product_image);
			holder.title = (TextView)convertView.findViewById(R.id.product_price);
			holder.price = (TextView)convertView.findViewById(R.id.product_price2);
			// The strike-through flag is set once when the cell is created, and recycled cells
			// keep it.
			holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			FontsUtils.getInstance().setFonts(holder.title, "", FontsUtils.FONTS_GO);
			FontsUtils.getInstance().setFonts(holder.price, "", FontsUtils.FONTS_GO);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder)convertView.getTag();
		}
		Product product = getProduct(pos);
		holder.title.setText("¥" + product.getSalePrice());
		// A recycled cell may still show an original price from another product, so both branches
		// set visibility explicitly.
		if (product.isOnSale()) {
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText("¥" + product.getOrigPrice());
		} else {
			holder.price.setVisibility(View.GONE);
		}
		// Each product needs at least one picture, whose path is prefixed with the image host.
		ImageLoader.getInstance().displayImage("http://img.shop.example" + product.getPictures()[0].getUrl(), holder.image);
		return convertView;
	}

}

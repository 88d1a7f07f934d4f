/*
 * Binds a list of GoodsItem products to grid cells for a ColumnGridAdapter. Each cell is inflated
 * from gridview_item once, its views live in a ProductViewHolder stored in the view's tag, and
 * later calls reuse it. Images go through ImageLoader with an ImageLoadListener that records
 * finished URIs in loadedImages, so a cell's spinner can be skipped for an image that already
 * loaded.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter2.ColumnGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GirlAdapter extends ColumnGridAdapter {
	private ArrayList<GoodsItem> products = new ArrayList<GoodsItem>();
	private Context context;
	/**
	 * Shared with ImageLoadListener: keys are full image URIs, and the value "true" marks one that
	 * finished loading.
	 */
	HashMap<String, String> loadedImages = new HashMap<String, String>(); 
	private String pageName;

	public GirlAdapter(ArrayList<GoodsItem> products, Context context, String pageName) {
		super(context);
		this.products = products;
		loadedImages.clear();
		this.context = context;
		this.pageName = pageName;
	}

	@Override
	public int getDataCount() {
		return products.size();
	}

	@Override
	public View getItemView(int position, View convertView,
			ViewGroup parentView) {
		ProductViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gridview_item, null);
			holder = new ProductViewHolder(this, convertView);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		GoodsItem item = getProduct(position);
		String url ;
		// Items shown for BarInfoActivity use their front image, others the first picture
		if(pageName.equals("BarInfoActivity")){
			url = item.getFront();
		}else{
			url = item.getPictures()[0].getOriginal();
		}
		
		ImageLoader.getInstance().displayImage("http://img.lingerie-shop.example" + url,
				holder.imageView, null,new ImageLoadListener(this, holder));
		
		holder.priceText.setText("￥" +item.getSalePrice());
		boolean isOnSale = item.isOnSale();
		// The sale price is always shown. Only when isOnSale is true (is_sale equals 1) does the
		// second text show the original price; otherwise GONE removes it from the layout.
		if (isOnSale) {
			holder.saleText.setVisibility(View.VISIBLE);
			holder.saleText.setText("¥" + item.getOrigPrice());
		} else {
			holder.saleText.setVisibility(View.GONE);
		}

		return convertView;
	}

	public GoodsItem getProduct(int position) {
		return products.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so an id shifts when items are inserted or removed before it.
		return position;
	}

}

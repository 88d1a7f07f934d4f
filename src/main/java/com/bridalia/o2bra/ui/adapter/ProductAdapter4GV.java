/*
 * Fills grid cells with a product cover, the sale price and, when the product asks for it, a
 * struck-through original price. Covers load through ImageLoader with a listener that drives a
 * per-cell progress bar. isLodingMap remembers which image URIs have already finished loading, so
 * when a recycled or rebound cell requests the same URI again the progress bar stays hidden from
 * the start.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Product;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * GridView用的Adapter
 * 
 */
public class ProductAdapter4GV extends BaseAdapter {

	/**
	 * Replaced by the constructor's list, which is held by reference and not copied.
	 */
	ArrayList<Product> ps = new ArrayList<Product>();

	Context context;

	private Typeface typeface;

	/**
	 * Maps an image URI to "true" once it has finished loading. onLoadingStarted checks it to
	 * decide whether to show the progress bar.
	 */
	private HashMap<String, String> isLodingMap = new HashMap<String, String>();

	public ProductAdapter4GV(ArrayList<Product> ps, Context context, Typeface typeface) {
		this.ps = ps;
		isLodingMap.clear();
		this.context = context;
		this.typeface = typeface;

	}

	@Override
	public int getCount() {
		return ps.size();
	}

	@Override
	public Product getItem(int pos) {
		return ps.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup container) {
		ViewHolder vh = null;
		if (v == null) {
			v = View.inflate(context, R.layout.item_product_gv, null);
			vh = new ViewHolder(v);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		Product p = getItem(pos);
		// 加载图片的操作
		final ViewHolder finalVh = vh;

		// Passes no display options, so the loader's defaults apply. The listener both sets the
		// bitmap and toggles the progress bar of this cell's holder.
		ImageLoader.getInstance().displayImage("http://images.store.example" + p.getCover(), vh.iv, null, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String uri, View view) {

				if (isLodingMap != null) {
					// For example, the first request for a cover shows the spinner. After
					// onLoadingComplete stores "true", later requests for that URI keep it hidden.
					if ("true".equals(isLodingMap.get(uri))) {
						finalVh.progressBar.setVisibility(View.GONE);
					} else {
						finalVh.progressBar.setVisibility(View.VISIBLE);
					}
				}else
				{
					finalVh.progressBar.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onLoadingFailed(String uri, View view, FailReason failReason) {

				// A failed load leaves the progress bar visible and the map unchanged.
				finalVh.progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {

				finalVh.iv.setImageBitmap(loadedImage);
				finalVh.progressBar.setVisibility(View.GONE);
				
				if(isLodingMap != null)
				{
					isLodingMap.put(uri, "true");
				}

			}

			@Override
			public void onLoadingCancelled(String uri, View view) {

			}
		});

		// The sale price uses the full-width yen sign, while the original price below uses the
		// regular one.
		vh.cost_price.setText("￥" + p.getSale_price());

		if (p.isShowOriginalPrice()) {
			vh.tvOriginalPrice.setVisibility(View.VISIBLE);
			vh.tvOriginalPrice.setText("¥" + p.getOrig_price());
		} else {
			vh.tvOriginalPrice.setVisibility(View.GONE);
		}

		return v;
	}

	class ViewHolder {
		ImageView iv;
		TextView title;
		TextView cost_price;
		TextView tvOriginalPrice;
		ProgressBar progressBar;

		ViewHolder(View rootView) {
			iv = (ImageView) rootView.findViewById(R.id.iv_pgv);
			cost_price = (TextView) rootView.findViewById(R.id.tv_pgv2);
			tvOriginalPrice = (TextView) rootView.findViewById(R.id.tv_original_price);
			progressBar = (ProgressBar) rootView.findViewById(R.id.item_progressbar);
			// ORs the strike-through flag into the existing paint flags so other flags survive.
			// This is done once per holder, not on each bind.
			tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			rootView.setTag(this);
		}
	}
}

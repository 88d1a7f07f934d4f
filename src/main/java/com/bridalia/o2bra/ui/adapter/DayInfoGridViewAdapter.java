/*
 * Fills a grid with a DayBlog's related products, each cell showing a cover image, a sale price
 * and, when the relation asks for it, a struck-through original price. getView loads the cover
 * through ImageLoader with a listener that toggles a per-cell progress bar. isLodingMap records
 * image URIs that finished loading, so a later start for the same URI hides the bar at once
 * instead of showing it again. setPictures swaps the data without refreshing the grid, so the
 * caller has to call notifyDataSetChanged.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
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
import com.bridalia.o2bra.common.entity.DayBlog;
import com.bridalia.o2bra.common.entity.DayBlog.Relation;

import java.util.ArrayList;
import java.util.HashMap;

public class DayInfoGridViewAdapter extends BaseAdapter {

	private ArrayList<Relation> relations;
	private LayoutInflater mInflater;
	/**
	 * Maps an image URI to "true" once it has loaded. Only onLoadingComplete writes it, only
	 * onLoadingStarted reads it, and entries are never removed.
	 */
	private HashMap<String, String> isLodingMap = new HashMap<String, String>();
	public void setPictures(ArrayList<Relation> relations) {

		// Null becomes an empty list so getCount always has a list to size.
		if (relations != null) {
			this.relations = relations;
		} else {
			this.relations = new ArrayList<DayBlog.Relation>();
		}

	}

	public DayInfoGridViewAdapter(ArrayList<Relation> relations,
			Context context) {
		setPictures(relations);
		isLodingMap.clear();
		mInflater = LayoutInflater.from(context);// LayoutInflater.from指的是获取XML中定义的试图
	}

	@Override
	public int getCount() {
		return relations.size();
	}

	@Override
	public Relation getItem(int position) {
		return relations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 我们为每一个Item定制布局方式
		// 这个方法什么时候被调用？getCount:可以返回ListView中有多少Item。
		// getView:返回的View，将会最为参数items中对应的Item显示出来，即，我们也可以在这个方法里完全自定义Item的显示方式。
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.day_info_item, null);// 实例化一个布局文件
			// The ViewHolder constructor sets itself as the row's tag, and the getTag call below
			// reads it back.
			new ViewHolder(convertView);// 创建一个新的ViewHolder实例，并将convertView对应的View作为参数传入
		}

		final ViewHolder vh = (ViewHolder) convertView.getTag();
		Relation relation = relations.get(position);

		// The sale price uses the fullwidth yen sign; for example, a sale price of 59 shows as
		// "￥59".
		vh.tvPrice.setText("￥" + relation.getSale_price());

		if (relation.isShowOriginalPrice()) {
			vh.tvOriginalPrice.setVisibility(View.VISIBLE);
			vh.tvOriginalPrice.setText("¥" + relation.getOrig_price());
		} else {
			vh.tvOriginalPrice.setVisibility(View.GONE);
		}

		// vh is final so the callbacks, which can run after getView returns, update this cell's
		// views.
		ImageLoader.getInstance().displayImage("http://img.shop.example" + relation.getCover(), vh.ivTitle, null, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
				if (isLodingMap != null) {
					String isLoding = isLodingMap.get(s);
					// A URI already in the map has loaded before, so the bar stays hidden.
					if ("true".equals(isLoding)) {
						vh.progressBar.setVisibility(View.GONE);
					} else {
						vh.progressBar.setVisibility(View.VISIBLE);
					}
				} else {
					vh.progressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				// On failure the bar is made visible, so the cell keeps its loading indicator.
				vh.progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {

				// Sets the bitmap directly, then marks the URI as loaded so later starts for it
				// skip the bar.
				vh.ivTitle.setImageBitmap(bitmap);
				vh.progressBar.setVisibility(View.GONE);
				if (isLodingMap != null) {
					isLodingMap.put(s, "true");

				}
			}

			@Override
			public void onLoadingCancelled(String s, View view) {

			}
		});

		return convertView;
	}

	private class ViewHolder {
		ImageView ivTitle;
		TextView tvPrice;
		TextView tvOriginalPrice;
		public ViewHolder(View rowView) {
			ivTitle = (ImageView) rowView.findViewById(R.id.iv_pgv);
			tvPrice = (TextView) rowView.findViewById(R.id.tv_pgv1);
			tvOriginalPrice = (TextView) rowView.findViewById(R.id.tv_original_price);
			progressBar=(ProgressBar)rowView.findViewById(R.id.item_progressbar);
			// Applied once per inflated cell. Strike-through is added to the Paint's existing
			// flags.
			tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			rowView.setTag(this);

			// this指的是一个对ViewHodler的引用。也就是说,为呀的rowView设置tag标签。
		}

         /**
          * Assigned in the constructor above, along with the other cell views.
          */
         ProgressBar progressBar;
	}

}

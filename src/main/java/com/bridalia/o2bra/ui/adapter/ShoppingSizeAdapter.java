/*
 * Shows Skus sizes as a list of labels and highlights one of them. myPosition holds the
 * highlighted index, with -1 meaning none. getView colours that row with color_accent and the
 * others with title. The two notifyDataSetChanged overloads set myPosition by index or by matching
 * the size text, then refresh the adapter they are given.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Skus;

import java.util.ArrayList;
import java.util.List;

public class ShoppingSizeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Skus> skuss;
	private Context mContext;
	/**
	 * -1 matches no row, so nothing is highlighted until one of the overloads sets an index.
	 */
	private int myPosition=-1;

	/**
	 * A null list becomes an empty one; a non-null list is kept by reference.
	 */
	public void setPictures(List<Skus> mData) {
		if (mData != null) {
			skuss = mData;
		} else {
			skuss = new ArrayList<Skus>();
		}
	}

	public ShoppingSizeAdapter(List<Skus> list, Context context) {
		setPictures(list);
		mContext = context;
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return skuss.size();
	}

	@Override
	public Skus getItem(int position) {
		return skuss.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_shopping_size, null);
			new ViewHolder(convertView);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.tvSize.setText(skuss.get(position).getSize());

		if (myPosition == position) {
			holder.tvSize.setTextColor(mContext.getResources().getColor(R.color.color_accent));
			notifyDataSetChanged();
		} else {
			holder.tvSize.setTextColor(mContext.getResources().getColor(R.color.title));
			notifyDataSetChanged();
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tvSize;

		public ViewHolder(View convertView) {
			tvSize = (TextView) convertView.findViewById(R.id.tv_size);
			convertView.setTag(this);
		}
	}

	/**
	 * Sets the highlighted index directly, then issues the refresh on the adapter passed in.
	 */
	public void notifyDataSetChanged(int position, ShoppingSizeAdapter shoppingSizeAdapter) {
		this.myPosition = position;

		shoppingSizeAdapter.notifyDataSetChanged();
	}

	/**
	 * Finds the index whose size equals size; with duplicate sizes the last match wins, e.g. sizes
	 * ["A","B","A"] and "A" give myPosition 2. A null size or no match leaves myPosition
	 * unchanged, and a refresh is issued once for each match.
	 */
	public void notifyDataSetChanged(String size, ShoppingSizeAdapter shoppingSizeAdapter) {
		if (size != null) {
			for (int i = 0; i < skuss.size(); i++) {
				String s = skuss.get(i).getSize();
				if (size.equals(s)) {
					myPosition = i;
					shoppingSizeAdapter.notifyDataSetChanged();
				}
			}

		}

	}

}

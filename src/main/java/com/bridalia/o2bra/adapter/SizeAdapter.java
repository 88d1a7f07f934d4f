/*
 * Lists Skus entries as size_layout rows that show each SKU's size text. A SizeViewHolder created
 * on first inflation tags itself onto the row and is reused on later binds.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridalia.o2bra.model.Skus;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

public class SizeAdapter extends BaseAdapter {
	private ArrayList<Skus> sizes;
	private Context context;
	private LayoutInflater inflater;

	
	public SizeAdapter(ArrayList<Skus> skus, Context context) {
		setSkus(skus);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public Skus getSku(int index) {
		return sizes.get(index);
	}
	
	/**
	 * Null becomes an empty list so that getCount gives 0; the adapter is not notified, so callers
	 * refresh the view themselves.
	 */
	public void setSkus(ArrayList<Skus> skus) {
		if (skus != null) {
			this.sizes = skus;
		} else {
			this.sizes = new ArrayList<Skus>();
		}
	}
	
	@Override
	public int getCount() {
		return sizes.size();
	}

	@Override
	public Object getItem(int position) {
		return getSku(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so an id names a slot rather than a particular SKU.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.size_layout, null);
			new SizeViewHolder(this, convertView);
		}
		SizeViewHolder holder = (SizeViewHolder) convertView.getTag();
		Skus sku = getSku(position);
		holder.sizeText.setText(sku.getSize());
		return convertView;
	}

}

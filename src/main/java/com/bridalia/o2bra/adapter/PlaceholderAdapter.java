/*
 * Supplies a list with exactly one fixed item. Its row is always a freshly inflated placeholder
 * layout, and the item's text is never displayed.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridalia.o2bra.R;

import java.util.ArrayList;

public class PlaceholderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private ArrayList<Object> items;
	
	public PlaceholderAdapter(Context context) {
		this.items = new ArrayList<Object>();
		items.add("随便写点东西装B");
		
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new view is inflated on every call; with one row, this
		// means one inflate per bind.
		convertView = inflater.inflate(R.layout.list_placeholder, null);
		return convertView;
	}

}

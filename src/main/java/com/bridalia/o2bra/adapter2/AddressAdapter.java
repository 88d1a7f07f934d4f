/*
 * Feeds a list view with one row per Types entry, each row showing only the entry's name. getView
 * reuses a recycled row when one is passed in, reading its cached AddressViewHolder from the view
 * tag instead of looking the TextView up again.
 */
package com.bridalia.o2bra.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

public class AddressAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater = null;
	private ArrayList<Types> types;
	
	public AddressAdapter(ArrayList<Types> types, Context context) {
		this.context = context;
		this.types = types;
		inflater = LayoutInflater.from(context);
	}
	
	public Types getType(int position) {
		return types.get(position);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view shows nothing instead of failing.
		return (types != null && types.size() > 0) ? types.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getType(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		if (convertView == null) {
			holder = new AddressViewHolder(this);
			convertView = inflater.inflate(R.layout.address_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		
		Types type = types.get(position);
		String name = type.getName();
		holder.nameView.setText(name);
		
		return convertView;
	}
	
}

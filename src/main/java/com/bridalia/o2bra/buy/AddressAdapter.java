/*
 * Binds a list of Address objects to rows built from item_address, reusing recycled rows through a
 * holder stored as the view tag. Each bind marks the row as selected when its position matches a
 * static selection index shared with the swipe list. It also attaches fresh edit and delete click
 * listeners that report the row's address back through the AddressActionListener.
 */
package com.bridalia.o2bra.buy;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrobex.common.views.swipelistview.SelectionState;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

/**
 * 收货人地址列表适配器
 * 
 */
public class AddressAdapter extends BaseAdapter {
	private Context context;
	private Typeface typeface;
	/**
	 * Package-private so the click listeners can look up the address when clicked. It is the
	 * caller's list held by reference.
	 */
	ArrayList<Address> addresses;
	AddressActionListener listener;

	public AddressAdapter(Context context, Typeface typeface,
			ArrayList<Address> was, AddressActionListener listener) {
		this.context = context;
		this.typeface = typeface;
		this.addresses = was;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return addresses == null ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder viewHolder = null;
		Address address = addresses.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_address, null);
			// The holder constructor stores itself as the view's tag, which the else branch reads
			// back on recycled rows.
			viewHolder = new AddressViewHolder(this,convertView);
		} else {
			viewHolder = (AddressViewHolder) convertView.getTag();
		}
		// Both branches are needed because a recycled row may still show the icon from the
		// position it held before.
		if(SelectionState.selectedPosition == position){//标记选中的地址
			viewHolder.selectedIcon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.selectedIcon.setVisibility(View.GONE);
		}
		String region = address.getRegion();
		// A null region shows as an empty string, which leaves a leading tab before the street
		// address.
		viewHolder.addressText.setText((region==null? "": region) 
				+ "\t" + address.getAddress());
		viewHolder.nameText.setText(address.getRealName());
		viewHolder.phoneText.setText(address.getPhoneNumber());

		viewHolder.addressText.setTypeface(typeface);
		viewHolder.nameText.setTypeface(typeface);
		viewHolder.phoneText.setTypeface(typeface);
		// Listeners are rebuilt on every bind so that a recycled row reports its current position,
		// not the one it was first created for.
		viewHolder.deleteButton.setOnClickListener(new AddressDeleteClickListener(this,position));
		viewHolder.editButton.setOnClickListener(new AddressEditClickListener(this,position));
		return convertView;
	}
}

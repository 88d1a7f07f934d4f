/*
 * Shows a list of PersonAddressBean entries as rows with name, phone and "area, tab, address", all
 * in the typeface passed in. The row whose position equals App.ADD_DRESS_POS gets a visible mark
 * and all others hide it. The list is held by reference, so the caller's changes appear after
 * notifyDataSetChanged.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.PersonAddressBean;

import java.util.ArrayList;

public class PersonAddressAdapter extends BaseAdapter {
	private ArrayList<PersonAddressBean> list;
	private Context mContext;
	private Typeface typeface;

	public PersonAddressAdapter(Context context,Typeface typeface, ArrayList<PersonAddressBean> list) {
		mContext = context;
		this.typeface = typeface;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getItem are never asked for an entry.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonAddressBean pab = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent. The ViewHolder constructor stores itself as the view's
			// tag, which the recycled-view branch relies on.
			convertView = View.inflate(mContext, R.layout.item_address, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 标记
		if (App.ADD_DRESS_POS == position) {
			// Both branches set the mark so a recycled row does not keep the mark from another
			// position.
			holder.mark.setVisibility(View.VISIBLE);
		} else {
			holder.mark.setVisibility(View.GONE);
		}

		// A null area name becomes empty so the builder does not append "null". For example, a
		// null area with address "A" shows "\tA".
		String area_Name=pab.getArea_Name();
		if (area_Name==null) {
			area_Name="";
		}
		
		String address = new StringBuilder().append(area_Name).append("\t").append(pab.getAddress()).toString();
		holder.address_text.setText(address);
		holder.name_text.setText(pab.getRealName());
		holder.phone_num_text.setText(pab.getPhoneNumber());
		
		holder.address_text.setTypeface(typeface);
		holder.name_text.setTypeface(typeface);
		holder.phone_num_text.setTypeface(typeface);
		
		return convertView;
	}

	/**
	 * Looks up the row's views once and registers itself as the row's tag.
	 */
	class ViewHolder {
		TextView name_text;
		TextView phone_num_text;
		TextView address_text;
		ImageView mark;

		public ViewHolder(View v) {
			name_text = (TextView) v.findViewById(R.id.tv_name);
			phone_num_text = (TextView) v.findViewById(R.id.tv_phone);
			address_text = (TextView) v.findViewById(R.id.tv_address);
			mark = (ImageView) v.findViewById(R.id.iv_mark);
			v.setTag(this);
		}
	}

}

/*
 * Lists Types entries as brand names with a check box and pre-checks any entry that equals an item
 * of isSelectList. Selection state lives in the static isSelected map, keyed by position. Each new
 * adapter replaces that map and resets every position to false, so all code sees the latest
 * adapter's map.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectBrandAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Types> list;
	private LayoutInflater inflater = null;
	private ArrayList<Types> isSelectList;
	/**
	 * Static, so each new adapter replaces it and it can be read without an instance. getView only
	 * ever writes true into it.
	 */
	public static Map<Integer, Boolean> isSelected;// 用来记录每个选项是否被选择

	public SelectBrandAdapter(ArrayList<Types> list,ArrayList<Types> isSelectList, Context context) {

		this.context = context;
		this.list = list;
		this.isSelectList=isSelectList;
		inflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		// Every position starts as false. getView relies on this, because a null from
		// isSelected.get would fail to unbox in setChecked.
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Types getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	final	ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_select_brand, null);
			holder.tvBrand = (TextView) convertView.findViewById(R.id.tv_item_brand);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		final Types type = list.get(position);
		//标记已经被选中的
		for (int i = 0; i < isSelectList.size(); i++) {
			if (type.equals(isSelectList.get(i))){
				isSelected.put(position, true);
			}
		}

		holder.tvBrand.setText(type.getName());
		holder.cb.setChecked(isSelected.get(position));
		return convertView;
	}

	public class ViewHolder {
		public TextView tvBrand;
		public CheckBox cb;
	}
}

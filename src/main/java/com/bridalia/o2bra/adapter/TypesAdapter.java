/*
 * Shows types as text rows. The type whose id equals selectedId is highlighted, and the others are
 * drawn in the colors the row layout starts with. Selection is by id, not by name. Every bind
 * recolors the row, so an old highlight does not carry over to a recycled row.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

public class TypesAdapter extends BaseAdapter {

	private ArrayList<Types> types;
	private Typeface typeface;
	private String selectedId;
	private ColorStateList defaultTextColors;
	
	private LayoutInflater inflater;
	
	public TypesAdapter(ArrayList<Types> types, Context context, String selectedId, Typeface typeface) {
		setTypes(types);
		inflater = LayoutInflater.from(context);
		setSelectedId(selectedId);
		this.typeface = typeface;
	}
	
	public Types getType(int position) {
		return types.get(position);
	}
	
	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}
	
	/**
	 * Null becomes an empty list, so getCount returns 0; otherwise the caller's list is kept by
	 * reference.
	 */
	public void setTypes(ArrayList<Types> types) {
		if(types != null) {
			this.types = types;
		} else {
			this.types = new ArrayList<Types>();
		}
	}
	
	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return getType(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_half_text, null);
			new TypesViewHolder(this, convertView);
			// Read from each newly inflated row before it has been recolored, so it always holds
			// the layout's default colors.
			defaultTextColors = ((TypesViewHolder) convertView.getTag()).nameText.getTextColors();
		}
		
		TypesViewHolder holder = (TypesViewHolder) convertView.getTag();
		
		Types item = getType(position);
		holder.nameText.setText(item.getName());
		
		// Compares the type's id to selectedId with equals; a null selectedId matches no type.
		if(item.getId().equals(selectedId)) {
			holder.nameText.setTextColor(ColorBase.TEXT);
		} else {
			holder.nameText.setTextColor(defaultTextColors);
		}

		holder.nameText.setTypeface(typeface);
		
		return convertView;
	}

}

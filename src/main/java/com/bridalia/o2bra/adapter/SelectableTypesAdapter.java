/*
 * Lists types as rows with a name and a checkbox, checking those equal to an entry in
 * selectedTypes. Check state lives in checkedStates, keyed by position, which the constructor
 * resets to false for every position. getView only ever sets entries to true, so a position stays
 * checked once it has matched.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectableTypesAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater = null;
	
	private ArrayList<Types> types;
	private ArrayList<Types> selectedTypes;
	/**
	 * Static, so one map is shared by all instances; building a new adapter replaces the map any
	 * other instance reads.
	 */
	public static Map<Integer, Boolean> checkedStates;
	
	public SelectableTypesAdapter(ArrayList<Types> types, ArrayList<Types> selectedTypes, Context context) {
		this.context = context;
		this.types = types;
		this.selectedTypes = selectedTypes;
		
		inflater = LayoutInflater.from(context);
		
		checkedStates = new HashMap<Integer, Boolean>();
		for(int i =0; i<types.size(); i++) {
			checkedStates.put(i, false);
		}
	}
	
	public Types getType(int position) {
		return types.get(position);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeViewHolder mHolder = null;
		
		if(convertView==null) {
			mHolder = new TypeViewHolder(this);
			convertView = inflater.inflate(R.layout.list_filter, null);
			mHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			mHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			convertView.setTag(mHolder);
		} else {
			mHolder = (TypeViewHolder) convertView.getTag();
		}
		
		Types type = types.get(position);
		// Marks the position true if the type equals any selected type, as decided by
		// Types.equals; nothing here sets it back to false.
		for(int t=0; t<selectedTypes.size(); t++) {
			if(type.equals(selectedTypes.get(t))) {
				checkedStates.put(position, true);
			}
		}
		
		FontsUtils.getInstance().setFonts(mHolder.nameText, type.getName(), FontsUtils.FONTS_FZ);
		// The stored Boolean is unboxed here; the constructor gives every position below
		// types.size() an entry.
		mHolder.checkBox.setChecked(checkedStates.get(position));
		
		return convertView;
	}

}

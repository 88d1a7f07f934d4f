/*
 * Finds a type row's name text once and stores itself as the row's tag, so TypesAdapter can read
 * it back on later binds.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.R;

class TypesViewHolder {
	final TypesAdapter adapter;
	
	public TypesViewHolder(TypesAdapter typesAdapter, View convertView) {
		this.adapter = typesAdapter;
		
		nameText = (TextView) convertView.findViewById(R.id.nameText);
		
		convertView.setTag(this);
	}
	
	TextView nameText;
}

/*
 * Holds a type row's name text and checkbox; SelectableTypesAdapter assigns both after inflating
 * and stores the holder in the row's tag.
 */
package com.bridalia.o2bra.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class TypeViewHolder {

	final SelectableTypesAdapter adapter;
	
	public TypeViewHolder(SelectableTypesAdapter selectableTypesAdapter) {
		this.adapter = selectableTypesAdapter;
	}
	
	public TextView nameText;
	public CheckBox checkBox;
}

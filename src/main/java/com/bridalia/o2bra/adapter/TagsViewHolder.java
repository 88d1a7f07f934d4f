/*
 * Finds a tag row's name text once and stores itself as the row's tag, so TagsAdapter can read it
 * back on each bind.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.R;

class TagsViewHolder {
	final TagsAdapter adapter;
	
	public TagsViewHolder(TagsAdapter tagsAdapter, View convertView) {
		this.adapter = tagsAdapter;
		
		nameText = (TextView) convertView.findViewById(R.id.nameText);
		
		convertView.setTag(this);
	}
	
	TextView nameText;
}

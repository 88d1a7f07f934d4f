/*
 * Shows tags as text rows in a half-text layout. The tag whose text equals selectedText is drawn
 * in a highlight color, and the rest in the layout's own text colors. Those default colors are
 * captured from the first inflated row and reused for every row. A recycled row that was
 * highlighted therefore returns to normal.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridalia.common.entity.Tags;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

public class TagsAdapter extends BaseAdapter {

	private ArrayList<Tags> tags;
	private Typeface typeface;
	private String selectedText;
	private ColorStateList defaultColors;
	
	private LayoutInflater inflater;
	
	public TagsAdapter(ArrayList<Tags> tags, Context context, String selectedText, Typeface typeface) {
		setTags(tags);
		inflater = LayoutInflater.from(context);
		setSelectedText(selectedText);
		this.typeface = typeface;
	}
	
	public Tags getTagItem(int position) {
		return tags.get(position);
	}
	
	public void setSelectedText(String selectedText) {
		this.selectedText = selectedText;
	}
	
	/**
	 * Null becomes an empty list; a non-null list is kept by reference.
	 */
	public void setTags(ArrayList<Tags> tags) {
		if(tags != null) {
			this.tags = tags;
		} else {
			this.tags = new ArrayList<Tags>();
		}
	}
	
	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return getTagItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_half_text, null);
			
			new TagsViewHolder(this, convertView);
			// Captured once, before any row has been recolored, so it holds the layout's original
			// colors.
			if (defaultColors == null) {
				defaultColors = ((TagsViewHolder) convertView.getTag()).nameText.getTextColors();
			}
		}
		
		TagsViewHolder holder = (TagsViewHolder) convertView.getTag();
		
		Tags tag = getTagItem(position);
		holder.nameText.setText(tag.getText());
		
		// An exact string comparison: with selectedText "Lace" only a tag whose text is exactly
		// "Lace" is highlighted, and a null selectedText highlights nothing.
		if(tag.getText().equals(selectedText)) {
			holder.nameText.setTextColor(ColorBase.TEXT);
		} else if (defaultColors != null) {
			holder.nameText.setTextColor(defaultColors);
		}

		holder.nameText.setTypeface(typeface);
		
		return convertView;
	}

}

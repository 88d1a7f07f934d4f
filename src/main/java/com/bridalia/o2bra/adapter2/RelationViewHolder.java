/*
 * Looks up the cover and price views of one relation row and stores itself as that row's tag,
 * which RelationAdapter.getView relies on when it reads the tag back.
 */
package com.bridalia.o2bra.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.R;

/**
 * 相关推荐
 * 
 */
class RelationViewHolder {

	final RelationAdapter adapter;

	ImageView coverView;
	TextView priceView;

	public RelationViewHolder(RelationAdapter adapter, View rootView) {
		this.adapter = adapter;
		this.coverView = (ImageView) rootView.findViewById(R.id.cover);
		this.priceView = (TextView) rootView.findViewById(R.id.price);
		
		rootView.setTag(this);
	}

}

/*
 * Looks up a cart row's image, edit, select, increase and delete controls, plus its count, price
 * and size texts, once. It applies fonts to the count text and the price label, then stores itself
 * as the row's tag. CartAdapter reads it back from the tag on each bind instead of searching the
 * view again.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

class CartViewHolder {

	final CartAdapter adapter;

	public CartViewHolder(CartAdapter adapter, View convertView) {
		this.adapter = adapter;
		this.image = (ImageView) convertView.findViewById(R.id.itemimage);
				
		this.sizeEditButton = (ImageView) convertView.findViewById(R.id.sizeEditButton);
		this.countEditButton = (ImageView) convertView.findViewById(R.id.countEditButton);
		
		this.selectButton = (ImageView) convertView.findViewById(R.id.selectButton);

		this.increaseLayout = (RelativeLayout) convertView.findViewById(R.id.increaseLayout);
		this.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
		
		this.countText = (TextView) convertView.findViewById(R.id.countText);
		this.priceText = (TextView) convertView.findViewById(R.id.price);
		this.sizeText = (TextView) convertView.findViewById(R.id.size);
		
		FontsUtils.getInstance().setFonts(this.countText, "", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(convertView.findViewById(R.id.priceDesc), "", FontsUtils.FONTS_FZ);
		
		// Without this, CartAdapter's getTag cast would yield null and binding the row would fail.
		convertView.setTag(this);
	}
	
	ImageView image;

	ImageView sizeEditButton, countEditButton;

	ImageView selectButton;

	RelativeLayout increaseLayout;
	ImageView deleteButton;
	TextView countText, priceText, sizeText;
}

/*
 * Finds a row's background image and text once, keeps the SizeClickListener it was created with,
 * and stores itself as the row's tag for later binds.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.R;

class ImageTextHolder {

	final SizeClickListener adapter;

	ImageTextHolder(SizeClickListener sizeClickListener, View convertView) {
		this.adapter = sizeClickListener;

		this.image = (ImageView) convertView.findViewById(R.id.backImage);
		this.text = (TextView) convertView.findViewById(R.id.text);
		convertView.setTag(this);
	}
	
	ImageView image;
	TextView text;
}

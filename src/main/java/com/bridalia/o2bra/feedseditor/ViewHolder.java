/*
 * Caches the child views of one inflated feeds grid row and styles both price texts once, when the
 * holder is created. It then attaches itself to the row as its tag, so FeedsAdapter.getView can
 * reuse it for recycled rows.
 */
package com.bridalia.o2bra.feedseditor;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

class ViewHolder {
	
	TextView title;
	ImageView image;
	TextView price;
	TextView originalPrice;
	ProgressBar progressBar;
	final FeedsAdapter adapter;
	
	ViewHolder(FeedsAdapter adapter, View convertView) {
		this.adapter = adapter;
		image = (ImageView) convertView.findViewById(R.id.ImageView);
		price = (TextView) convertView.findViewById(R.id.price);
		originalPrice = (TextView) convertView.findViewById(R.id.original_price);
		progressBar = (ProgressBar)convertView.findViewById(R.id.pb);
		
		// Strike-through is added to the paint's existing flags rather than replacing them.
		originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		FontsUtils.getInstance().setFonts(originalPrice, "", FontsUtils.FONTS_GO);
		FontsUtils.getInstance().setFonts(price, "", FontsUtils.FONTS_GO);
		
		// FeedsAdapter.getView casts a recycled row's tag back to ViewHolder, so each row built
		// through this constructor is reused without repeating the lookups.
		convertView.setTag(this);
		
	}

}

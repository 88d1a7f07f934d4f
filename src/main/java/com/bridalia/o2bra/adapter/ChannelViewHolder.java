/*
 * Holds the views of both parity variants of a channel row. ChannelAdapter fills them when a row
 * is first inflated and reads them back from the row's tag on later binds.
 */
package com.bridalia.o2bra.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ChannelViewHolder {
	final ChannelAdapter adapter;
	
	ImageView evenImage, oddImage;
	TextView evenTitle, oddTitle;
	TextView evenTags, oddTags;
	ProgressBar evenProgress, oddProgress;
	
	public ChannelViewHolder(ChannelAdapter adapter) {
		this.adapter = adapter;
	}
	
	LinearLayout evenRow, oddRow;
}

/*
 * Plain holder for a row's title, tags, three images and root layout; whoever creates it assigns
 * these fields, not the constructor.
 */
package com.bridalia.o2bra.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder {

	final NoticeAdapter noticeAdapter;

	TextView titleText;
	TextView tagsText;
	ImageView firstImage;
	ImageView secondImage;
	ImageView thirdImage;
	
	RelativeLayout root;
	
	ItemHolder(NoticeAdapter noticeAdapter) {
		this.noticeAdapter = noticeAdapter;
	}
	
}

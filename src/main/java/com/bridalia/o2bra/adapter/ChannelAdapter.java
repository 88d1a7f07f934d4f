/*
 * Shows channels with a title, tags and a remote cover image. One row layout holds an even and an
 * odd variant, and only the one matching the position's parity is shown. Each row's views are
 * found once and kept in a ChannelViewHolder in the tag. Image loads report to
 * EvenRowImageListener or OddRowImageListener, which toggle the row's progress bar and record
 * finished URLs in loadedUrls.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.Channel;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelAdapter extends BaseAdapter {

	private ArrayList<Channel> channels;
	
	private Context context;
	private LayoutInflater inflater = null;
	
	/**
	 * Maps an image URL to "true" once it has loaded; both image listeners read and write it
	 * through the adapter.
	 */
	HashMap<String, String> loadedUrls = new HashMap<String, String>();
	
	public ChannelAdapter(ArrayList<Channel> channels, Context context) {
		this.context = context;
		// Kept as given, so channels must not be null: getCount calls size on it.
		this.channels = channels;
		loadedUrls.clear();
		
		inflater = LayoutInflater.from(context);
	}
	
	public Channel getChannel(int position) {
		return channels.get(position);
	}
	
	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Object getItem(int position) {
		return getChannel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder mHolder = null;
		if(convertView==null) {
			mHolder = new ChannelViewHolder(this);
			convertView = inflater.inflate(R.layout.list_channel, null);
			mHolder.evenRow = (LinearLayout) convertView.findViewById(R.id.row_even);
			mHolder.oddRow = (LinearLayout)convertView.findViewById(R.id.row_odd);
			mHolder.evenImage = (ImageView) convertView.findViewById(R.id.row_even_image);
			mHolder.oddImage = (ImageView) convertView.findViewById(R.id.row_odd_image);
			mHolder.evenTitle = (TextView) convertView.findViewById(R.id.row_even_title);
			mHolder.oddTitle = (TextView) convertView.findViewById(R.id.row_odd_title);
			mHolder.evenTags = (TextView) convertView.findViewById(R.id.row_even_tags);
			mHolder.oddTags = (TextView) convertView.findViewById(R.id.row_odd_tags);
			mHolder.evenProgress = (ProgressBar) convertView.findViewById(R.id.row_even_progress);
			mHolder.oddProgress = (ProgressBar) convertView.findViewById(R.id.row_odd_progress);
			
			// Fonts are applied only when a row is first inflated; recycled rows keep them.
			FontsUtils.getInstance().setFonts(mHolder.evenTitle, "", FontsUtils.FONTS_FZ);
			FontsUtils.getInstance().setFonts(mHolder.oddTitle, "", FontsUtils.FONTS_FZ);
			FontsUtils.getInstance().setFonts(mHolder.evenTags, "", FontsUtils.FONTS_FZ);
			FontsUtils.getInstance().setFonts(mHolder.oddTags, "", FontsUtils.FONTS_FZ);
			
			convertView.setTag(mHolder);
		} else {
			mHolder = (ChannelViewHolder) convertView.getTag();
		}
		
		Channel channel = channels.get(position);
		
		String title = channel.getTitle();
		String tags = channel.getTags();
		String cover = channel.getCover();
		
		// even and odd positions show different halves of the same row layout
		if(position % 2 == 0) {
			// Positions 0, 2, 4 and so on show the even half. A recycled view may come from a row
			// of the other parity, so both visibilities are set on every bind.
			mHolder.oddRow.setVisibility(View.GONE);
			mHolder.evenRow.setVisibility(View.VISIBLE);
			
			mHolder.evenTitle.setText(title);
			mHolder.evenTags.setText(tags);
			// A new listener tied to this holder is passed each time, so the progress bar it
			// updates is the one of the row being shown now. The null options argument leaves the
			// loader's defaults.
			ImageLoader.getInstance().displayImage("http://img.shop.example" + cover, mHolder.evenImage, null, new EvenRowImageListener(this, mHolder));
		} else {
			mHolder.oddRow.setVisibility(View.VISIBLE);
			mHolder.evenRow.setVisibility(View.GONE);
			
			mHolder.oddTitle.setText(title);
			mHolder.oddTags.setText(tags);
			ImageLoader.getInstance().displayImage("http://img.shop.example" + cover, mHolder.oddImage, null, new OddRowImageListener(this, mHolder));
		}
		
		return convertView;
	}
}

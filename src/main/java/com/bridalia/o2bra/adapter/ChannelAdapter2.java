/*
 * Backs a list of Channel rows. A row view is inflated from channel_item only when no recycled
 * view is supplied, and a ChannelViewHolder2 tags itself onto it. Later getView calls read that
 * tag back to fill the title, the product count and a cover image loaded through the shared
 * ImageLoader. A null list becomes an empty one, so getCount returns 0 instead of failing.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.Channel;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

/**
 * 栏目的Adapter
 */
public class ChannelAdapter2 extends BaseAdapter {
	private ArrayList<Channel> channels;
	private Context context;
	private LayoutInflater inflater;

	public ChannelAdapter2(ArrayList<Channel> data, Context context) {
		setChannels(data);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public Channel getChannel(int index) {
		return channels.get(index);
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so callers refresh the view
	 * themselves.
	 */
	public void setChannels(ArrayList<Channel> data) {
		if (data != null) {
			this.channels = data;
		} else {
			this.channels = new ArrayList<Channel>();
		}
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
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.channel_item, null);
			// The holder's constructor stores itself as the view's tag, which is why its result
			// needs no variable here.
			new ChannelViewHolder2(this, convertView);
		}
		ChannelViewHolder2 holder = (ChannelViewHolder2) convertView.getTag();
		Channel channel = channels.get(position);
		holder.titleText.setText(channel.getTitle());
		holder.countText.setText(channel.getProduct_count());
		// The cover value is a path appended to a fixed image host.
		ImageLoader.getInstance().displayImage(
				"http://img.shop.example" + channel.getCover(), holder.cover);
		return convertView;
	}

}

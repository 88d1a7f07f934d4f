/*
 * Starts RecommendActivity when a channel section's footer is tapped, sending a Channel extra
 * built from the item's channel id, cover, title, content, kind and tags. The product count is
 * turned into a string, so 12 becomes "12", and the parent view's context starts the activity.
 */
package com.bridalia.o2bra.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.common.entity.Channel;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.feedsbra.RecommendActivity;

class OpenRecommendListener implements View.OnClickListener{
	final Item item;
	final ViewGroup group;
	final ItemAdapter adapter;
	OpenRecommendListener(ItemAdapter adapter, ViewGroup group, Item item){
		this.adapter = adapter;
		this.group = group;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(group.getContext(),
				RecommendActivity.class);
		intent.putExtra("yt.intent.params5",
				new Channel(item.getChannelId(), item
						.getCover(), item.getTitle(), item
						.getContent(), String.valueOf(item
						.getProduct_count()), item.getKind(),
						item.getTags()));
		group.getContext().startActivity(intent);
	}
}

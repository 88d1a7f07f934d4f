/*
 * Starts DayItemTwoActivity for a product row's item when its image is tapped, passing the item's
 * type id as an extra. The new-task flag lets the adapter's context start the activity even when
 * that context is not an Activity.
 */
package com.bridalia.o2bra.adapter;

import android.content.Intent;
import android.view.View;

import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.feedsbra.DayItemTwoActivity;

class OpenDayItemListener implements View.OnClickListener {
	final Item item;
	final ItemAdapter adapter;
	OpenDayItemListener(ItemAdapter adapter, Item item){
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context,
				DayItemTwoActivity.class);
		intent.putExtra("yt.intent.params9",
				item.getType_id());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}

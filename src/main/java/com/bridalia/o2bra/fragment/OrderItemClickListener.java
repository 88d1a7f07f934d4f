/*
 * Opens the order detail screen for a tapped row in the profile's order list. It takes the Order
 * from the adapter that HomeDataCallback built most recently and passes it under "activity_order".
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.o2bra.buy.Order;
import com.bridalia.o2bra.buy.OrderInfoActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final MyProfileFragment profile;

	OrderItemClickListener(MyProfileFragment profile) {
		this.profile = profile;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Order order = (Order) profile.orderAdapter.getItem(position);
		Intent intentOrder = new Intent(profile.activity,
				OrderInfoActivity.class);
		intentOrder.putExtra("activity_order", order);
		profile.startActivity(intentOrder);
	}
}

/*
 * Opens BarInfoActivity when a product in a channel section's horizontal list is tapped.
 * onItemClick casts the tapped object to the common Product and passes it to openBarInfo, which
 * copies only the product's id into a feeds Product, puts that in the Intent extras and starts the
 * activity from the parent view's context.
 */
package com.bridalia.o2bra.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.feedsbra.BarInfoActivity;
import com.bridalia.o2bra.common.entity.Product;

class BarItemClickListener implements OnItemClickListener{
	final ViewGroup group;
	final ItemAdapter adapter;
	BarItemClickListener(ItemAdapter adapter,ViewGroup group){
		this.adapter = adapter;
		this.group = group;
	}
	public void openBarInfo(int position, Product bar, View view) {
		Intent intent = new Intent(group.getContext(),
				BarInfoActivity.class);
		// BarInfoActivity reads its own Product type and loads the product by id.
		com.bridalia.o2bra.feedsbra.Product product = new com.bridalia.o2bra.feedsbra.Product();
		product.setId(bar.getId());
		intent.putExtra(
				"yt.intent.params3",
				product);
		group.getContext().startActivity(intent);
	}
	@Override
	public void onItemClick(int position, Object t, View view) {
		openBarInfo(position, (Product) t, view);
	}
}

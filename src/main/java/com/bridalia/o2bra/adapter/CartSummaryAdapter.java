/*
 * Shows cart items as order-style rows with sale price, count, size, title, selection mark and
 * front image. Rows are reused through a holder kept in each view's tag. With a
 * CartItemActionListener supplied, the selection mark gets a new handler on every bind, chosen by
 * whether the item is selected. Without one, marks are drawn but no new handlers are set.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.common.entity.Cart;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

public class CartSummaryAdapter extends BaseAdapter {
	private ArrayList<Cart.CartItem> items;
	
	private Context context;
	Typeface typeface;
	/**
	 * Package-visible so the click handlers can call it; it is null with the three-argument
	 * constructor.
	 */
	CartItemActionListener listener;
	
	private LayoutInflater inflater;
	
	public CartSummaryAdapter(ArrayList<Cart.CartItem> items, Context context, Typeface typeface) {
		setItems(items);
		this.context = context;
		this.typeface = typeface;
		inflater = LayoutInflater.from(context);
	}
	
	public CartSummaryAdapter(ArrayList<Cart.CartItem> items, Context context, Typeface typeface, CartItemActionListener listener) {
		setItems(items);
		this.context = context;
		this.typeface = typeface;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}
	
	public Cart.CartItem getCartItem(int position) {
		return items.get(position);
	}
	
	/**
	 * Null becomes an empty list; otherwise the caller's list is kept by reference.
	 */
	public void setItems(ArrayList<Cart.CartItem> items) {
		if(items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<Cart.CartItem>();
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCartItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_order_item, null);
			// The cast below depends on this holder having been stored as the view's tag.
			new ProductItemHolder(this, convertView);
		}
		
		ProductItemHolder holder = (ProductItemHolder) convertView.getTag();
		
		Cart.CartItem item = items.get(position);
		
		// The holder's views are filled by position in the layout rather than by their names. The
		// title view gets the sale price, the subtitle the count, the original-price view the size
		// and the price view the title. For example, a sale price of 199 shows as "￥:199".
		holder.titleText.setText("￥:"+item.getSale_price());
		
		holder.subtitleText.setText("x "+item.getCount());
		holder.originalPriceText.setText(item.getSize());
		holder.priceText.setText(item.getTitle());
		
		if(item.isSelect()) {
			holder.selectedMark.setImageResource(R.drawable.cart_select);
			if(listener != null) {
				// A selected item's mark reports through CartSummaryClickListener; an unselected
				// one uses CartItemClickListener instead.
				holder.selectedMark.setOnClickListener(new CartSummaryClickListener(this, item, position));
			}
		} else {
			holder.selectedMark.setImageResource(R.drawable.cart_deselect);
			if(listener != null) {
				holder.selectedMark.setOnClickListener(new CartItemClickListener(this, item, position));
			}
		}
		
		ImageLoader.getInstance().displayImage("http://img.shop.example" + item.getFront(), 
				holder.photo);
		
		return convertView;
	}
}

/*
 * Binds a list of cart items to rows inflated from the cart layout, showing each item's count,
 * size, selection mark and front image loaded from a remote host. Each row keeps a CartViewHolder
 * in its tag, so recycled rows skip the view lookups. When the adapter is built with a
 * CartItemListener, every bind attaches small click handlers to the row. Each handler carries the
 * row's item, holder or position and forwards the tap to that listener.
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

public class CartAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	
	private ArrayList<Cart.CartItem> items;
	/**
	 * Package-visible so the click handler classes can reach it through the adapter; it is null
	 * when the three-argument constructor is used.
	 */
	CartItemListener listener;
	
	private Typeface typeface;
	
	/**
	 * No listener is set here, so rows get no new click handlers when they are bound.
	 */
	public CartAdapter(ArrayList<Cart.CartItem> items, Context context, Typeface typeface) {
		setItems(items);
		this.typeface = typeface;
		
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Rows bound by this adapter get click handlers that forward to this listener.
	 */
	public CartAdapter(ArrayList<Cart.CartItem> items, Context context, Typeface typeface, CartItemListener listener) {
		setItems(items);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
		this.typeface = typeface;
	}
	
	public Cart.CartItem getCartItem(int position) {
		return items.get(position);
	}
	
	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of failing; a non-null list
	 * is kept by reference, not copied.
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

	/**
	 * The position doubles as the id, so ids change when items are inserted or removed ahead of a
	 * row.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_cart, null);
			// The holder's constructor stores itself as the view's tag, and the cast on the next
			// step depends on that.
			new CartViewHolder(this, convertView);
		}
		
		CartViewHolder holder = (CartViewHolder) convertView.getTag();
		
		Cart.CartItem item = items.get(position);
		
		// With a listener set, handlers are replaced on every bind, so a recycled row acts on the item it now shows.
		if(listener != null) {
			holder.countEditButton.setOnClickListener(new CartCountEditListener(this, item, holder));
			holder.sizeEditButton.setOnClickListener(new CartSizeEditListener(this, item, holder));
			
			holder.deleteButton.setOnClickListener(new CartDeleteListener(this, item));
			
			holder.increaseLayout.setOnClickListener(new CartIncreaseListener(this,item, position));
		}
		
		// For example, a count of 3 shows as "X 3".
		holder.countText.setText("X " + item.getCount());
		holder.sizeText.setText(item.getSize());
		
		// The mark shows the current state and its handler asks for the opposite: a selected item
		// gets a deselect handler, an unselected one a select handler.
		if(item.isSelect()) {
			holder.selectButton.setImageResource(R.drawable.cart_select);
			if(listener != null) {
				holder.selectButton.setOnClickListener(new CartDeselectListener(this, item, position));
			}
		} else {
			holder.selectButton.setImageResource(R.drawable.cart_deselect);
			if(listener != null) {
				holder.selectButton.setOnClickListener(new CartSelectListener(this, item, position));
			}
		}
		
		// Only the price text's typeface is set here; its text is not set in this method.
		holder.priceText.setTypeface(typeface);
		holder.sizeText.setTypeface(typeface);
		
		// The item's front path is appended to a fixed host prefix, and the loader fills the row's
		// image view asynchronously.
		ImageLoader.getInstance().displayImage("http://img.shop.example" + item.getFront(), 
				holder.image);
		
		return convertView;
	}
}

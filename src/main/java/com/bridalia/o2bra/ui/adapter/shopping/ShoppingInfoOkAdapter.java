/*
 * Shows a read-only list of CartItem rows through a BaseAdapter, with each row showing price,
 * count, size, title, a no-return hint and a stock notice. setCarts keeps the given list itself,
 * or an empty list when given null. It does not notify, so after changing the list the caller must
 * call notifyDataSetChanged.
 */
package com.bridalia.o2bra.ui.adapter.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.CartItem;

import java.util.ArrayList;
import java.util.List;

public class ShoppingInfoOkAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<CartItem> carts;

	public void setCarts(List<CartItem> carts) {
		if (carts != null) {
			this.carts = carts;
		} else {
			this.carts = new ArrayList<CartItem>();
		}
	}

	public ShoppingInfoOkAdapter(List<CartItem> carts, Context context) {
		setCarts(carts);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return carts.size();
	}

	@Override
	public CartItem getItem(int position) {
		return carts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever the list shifts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The ViewHolder constructor stores itself as the view's tag, so reading the tag
		// afterwards works for both new and recycled rows.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.shopping_info_ok, null);
			viewHolder = new ViewHolder(convertView);
		}
		viewHolder = (ViewHolder) convertView.getTag();

		CartItem cartItem = carts.get(position);
		viewHolder.tvPricer.setText("￥" + cartItem.price);
		viewHolder.tvNumber.setText("x " + cartItem.count);
		viewHolder.tvSize.setText(cartItem.size);
		viewHolder.tvTitle.setText(cartItem.title);
		// The hint shows only when no_return equals 1.
		viewHolder.tvHint.setVisibility(cartItem.no_return == 1 ? View.VISIBLE : View.GONE);
		// Any stock above 0 hides the sold-out notice; unlike the cart card rows, this list does
		// not compare stock with count.
		if (cartItem.productStockCount>0) {
			viewHolder.tvShowNo.setVisibility(View.GONE);
		}else {
			viewHolder.tvShowNo.setVisibility(View.VISIBLE);
			viewHolder.tvShowNo.setText("很遗憾,该尺码已卖完");
		}
		// Every row shows the selected image, since this list has no selection toggle.
		viewHolder.ivSelect.setImageResource(R.drawable.shopping_yes_pay);
		// The image load starts on every getView call, with no tag check.
		ImageLoader.getInstance().displayImage("http://img.shop.example" + cartItem.image_url, viewHolder.ivTitle);
		return convertView;
	}

	private class ViewHolder {

		ImageView ivTitle;
		ImageView ivSelect;
		TextView tvPricer;
		TextView tvTitle;
		TextView tvSize;
		TextView tvNumber;
		TextView tvHint;
		TextView tvShowNo;

		public ViewHolder(View view) {
			ivTitle = (ImageView) view.findViewById(R.id.shopping_userinfo_image);
			ivSelect = (ImageView) view.findViewById(R.id.checkBox);
			tvPricer = (TextView) view.findViewById(R.id.shopping_order_jiage);
			tvTitle = (TextView) view.findViewById(R.id.shopping_order_title);
			tvSize = (TextView) view.findViewById(R.id.shopping_tv_size);
			tvNumber = (TextView) view.findViewById(R.id.shopping_order_number);
			tvHint = (TextView) view.findViewById(R.id.tv_hint);
			tvShowNo = (TextView) view.findViewById(R.id.tv_show_no);

			view.setTag(this);
		}

	}

}

/*
 * Shows products as selectable rows with an image, a title and a size. A tap on a row marks that
 * product selected and clears the flag on every other product in lists, then refreshes, so each
 * row redraws its selected or unselected icon from the product's isSelect flag and only the tapped
 * product stays selected.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Product;

import java.util.ArrayList;

public class SelectProductAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<Product> lists;

	/**
	 * A null list becomes an empty one; a non-null list is kept by reference, so selection flags
	 * are written into the caller's products.
	 */
	public void setlists(ArrayList<Product> mData) {
		if (mData != null) {
			lists = mData;
		} else {
			lists = new ArrayList<Product>();
		}
	}

	public SelectProductAdapter(ArrayList<Product> list, Context context) {
		setlists(list);
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Product getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_select_more_product, null);
			// The ViewHolder constructor tags the view itself, which is why the result is not
			// stored and the tag is read back below.
			new ViewHolder(convertView);
		}
		final Product product = lists.get(position);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.tvTitle.setText(product.getTitle());
		holder.tvSize.setText("尺码:" + product.getSize()+"");
		// The icon comes only from the product's flag, so a recycled row always shows the state of
		// the product now bound.
		if (!product.getIsSelect()) {
			holder.ivSelect.setImageResource(R.drawable.shopping_no_pay);
		} else {
			holder.ivSelect.setImageResource(R.drawable.shopping_yes_pay);
		}
		// The tap writes selection into the Product objects themselves, so it survives scrolling
		// and recycling.
		holder.rlContent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				product.setIsSelect(true);
				for (int i = 0; i < lists.size(); i++) {
					if (i != position) {
						lists.get(i).setIsSelect(false);
					}
				}
				notifyDataSetChanged();
			}
		});
		// This needs at least one picture: the first picture's original path is appended to the
		// image host prefix.
		ImageLoader.getInstance().displayImage("http://img.store.example"+product.getPictures()[0].getOriginal(), holder.ivTitle);
		return convertView;
	}

	private class ViewHolder {
		private ImageView ivTitle;
		private TextView tvTitle;
		private TextView tvSize;
		private ImageView ivSelect;
		private RelativeLayout rlContent;
		private ViewHolder(View convertView) {
			ivTitle = (ImageView) convertView.findViewById(R.id.product_image);
			tvTitle = (TextView) convertView.findViewById(R.id.product_title);
			tvSize = (TextView) convertView.findViewById(R.id.product_size);
			ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
			rlContent = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
			convertView.setTag(this);
		}
	}
}

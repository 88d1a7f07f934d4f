/*
 * Feeds products to a RecyclerView as ProductView items inflated from the product_item layout,
 * each bound with the image options given at construction. setList replaces the list and append
 * extends it, and both refresh the whole view. Clicks go to an optional listener with the position
 * and its product.
 */
package com.bridalia.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Product;

import java.util.ArrayList;
import java.util.List;

class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	final List<Product> mProducts = new ArrayList<Product>();
	private final DisplayImageOptions mOption;
	OnItemClickListener mListener;

	public ProductAdapter(DisplayImageOptions opt) {
		mOption = opt;
	}

	public void append(List<Product> products) {
		mProducts.addAll(products);
		notifyDataSetChanged();
	}

	public Product getItem(int position) {
		return mProducts.get(position);
	}

	@Override
	public int getItemCount() {
		// Entries past the eighth stay in mProducts but get no view, so 11 products count as 8 and
		// 5 count as 5.
		int count = mProducts.size();

		// show at most 8 products
		return count >= 8 ? 8 : count;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds only because onCreateViewHolder always wraps a ProductView.
		ProductView view = (ProductView) holder.itemView;
		view.bindView(getItem(position), mOption);

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int arg1) {
		ProductView view = (ProductView) LayoutInflater.from(group.getContext()).inflate(R.layout.product_item, group,
				false);
		final ProductViewHolder holder = new ProductViewHolder(view);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after this view was created still
				// applies.
				if (mListener != null) {
					int position = holder.getAdapterPosition();
					// A holder whose item was removed or is awaiting layout reports NO_POSITION,
					// and the click is then ignored.
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					mListener.onItemClick(position, mProducts.get(position), v);
				}
			}
		});

		return holder;
	}

	public void setList(List<Product> products) {
		mProducts.clear();
		if (products == null) {
			notifyDataSetChanged();
		} else {
			append(products);
		}
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}
}

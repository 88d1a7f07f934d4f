/*
 * Shows products as fixed-width O2ProductView cells on white, each 110 dp wide with equal padding
 * on every side. setList replaces the contents and append extends them, and both end in a full
 * refresh. A click hands the product at the holder's current adapter position to an optional
 * listener, which receives only the product.
 */
package com.bridalia.o2bra.ui.adapter.product;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.ui.widget.product.O2ProductView;
import com.bridalia.o2bra.util.DensityUtils;
import com.bridalia.o2bra.util.ImageDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter2 extends RecyclerView.Adapter<ProductAdapter2.ProductHolder> {
    private List<Product> mDisplayItems = new ArrayList<>();
    private OnProductClickListener mListener;

    public void setListener(OnProductClickListener listener) {
        this.mListener = listener;
    }

    public void setList(List<Product> products) {
        mDisplayItems.clear();
        // setList(null) or an empty list still clears the contents: append returns early, and this
        // notify shows the emptied list.
        append(products);
        notifyDataSetChanged();
    }

    public void append(List<Product> products) {
        if (products == null || products.size() <= 0)
            return;

        mDisplayItems.addAll(products);
        notifyDataSetChanged();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            O2ProductView productView = new O2ProductView(parent.getContext(), 0);
            final ProductHolder holder = new ProductHolder(productView);
            Resources resources = productView.getResources();
            // Padding, width and background are the same for every cell, so they are applied once
            // per holder here rather than on each bind.
            int padding = resources.getDimensionPixelOffset(R.dimen.size_6);
            productView.setPadding(padding, padding, padding, padding);
            productView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dip2px(parent.getContext(), 110.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
            productView.setBackgroundResource(R.color.white);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = holder.getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION when the holder has no current
                        // adapter position, for example after a refresh that has not been laid out
                        // yet. The click is then dropped rather than indexing with -1.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        mListener.onProductItemClick(mDisplayItems.get(position));
                    }
                }
            });
            return holder;
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        O2ProductView itemView = (O2ProductView) holder.itemView;
        itemView.bindData(mDisplayItems.get(position), ImageDisplayUtils.NORMAL);
    }

    @Override
    public int getItemCount() {
        return mDisplayItems.size();
    }

    class ProductHolder extends RecyclerView.ViewHolder {

        public ProductHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnProductClickListener {
        void onProductItemClick(Product product);
    }
}

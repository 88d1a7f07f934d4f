/*
 * Keeps a flat list of products and shows each one as an O2ProductView in two columns. setList and
 * append fill the list and send either a full refresh or a range insert. Binding pads each cell by
 * the parity of its position. A click on a cell looks up the product at the holder's position and
 * passes it to the optional item listener.
 */
package com.bridalia.o2bra.ui.adapter.product;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.widget.product.O2ProductView;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Product> mProducts = new ArrayList<>();
    private int mType;
    /**
     * Every row shares these options. Images are cached in memory and on disk, and the view is
     * reset before each load so a recycled cell does not keep the previous product's image.
     */
    private DisplayImageOptions mOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .build();
    private OnItemClickListener<Product> mOnItemClickListener;

    public ProductAdapter(int type) {
        this.mType = type;
    }

    public void setList(List<Product> products) {
        mProducts.clear();
        append(products);
    }

    public void append(List<Product> products) {
        // The old size is the index of the first new row: with 10 products, appending 5 notifies
        // an insert of 5 at 10. If the list was empty, as right after setList's clear, a full
        // refresh is sent instead. products must not be null, or addAll throws.
        int positionStart = mProducts.size();
        mProducts.addAll(products);

        if (positionStart <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(positionStart, products.size());
        }
    }

    public void clear() {
        mProducts.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<Product> listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();

        O2ProductView productView = new O2ProductView(context, mType);
        final ProductViewHolder productViewHolder = new ProductViewHolder(productView);

        productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time because the holder gets rebound to other
                    // rows. It is used directly as an index into mProducts.
                    int i = productViewHolder.getILayoutPosition();

                    Product product = mProducts.get(i);
                    mOnItemClickListener.onItemClick(i, product, v);
                }
            }
        });
        return productViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder vh = (ProductViewHolder) holder;
        View itemView = vh.itemView;

        Resources resources = itemView.getResources();
        int dimen = resources.getDimensionPixelOffset(R.dimen.size_20);

        O2ProductView productView = (O2ProductView) itemView;
        // Even positions sit in the left column, odd ones in the right column
        if (position % 2 == 0) {
            // With a 20 px dimen, a left cell gets 20 left and 10 right, and a right cell gets 10
            // left and 20 right. The two inner halves add up to a 20 px gutter that equals the
            // outer edges, and the top is half in both branches.
            productView.setPadding(dimen, dimen / 2, dimen / 2, 0);
        } else {
            productView.setPadding(dimen / 2, dimen / 2, dimen, 0);
        }
        productView.bindData(mProducts.get(position), mOption);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    static class ProductViewHolder extends IViewHolder {
        public ProductViewHolder(View itemView) {
            super(itemView);
        }
    }
}

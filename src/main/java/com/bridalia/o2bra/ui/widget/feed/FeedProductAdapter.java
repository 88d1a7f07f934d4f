/*
 * Supplies a RecyclerView with one HomeProductView per Product held in an internal list, binding
 * each row with shared image options and a show-price flag fixed at construction. Callers replace,
 * extend or empty the list through setList, append and clear, and each of these ends in a full
 * notifyDataSetChanged rather than ranged notifications. Taps are resolved to the holder's current
 * adapter position and forwarded with that product to an optional OnItemClickListener.
 */
package com.bridalia.o2bra.ui.widget.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.widget.product.HomeProductView;

import java.util.ArrayList;
import java.util.List;

public class FeedProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter: setList and append copy the caller's elements in with addAll, so later
     * changes to the caller's list are not seen until the next call.
     */
    private List<Product> mProducts = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private DisplayImageOptions mOptions;
    private boolean mIsShowPrice;

    public FeedProductAdapter(boolean isShowPrice) {
        // Built once and shared by every bound row; resetViewBeforeLoading clears a recycled
        // view's old image so a previous product's picture is not shown while the new one loads.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();
        mIsShowPrice = isShowPrice;
    }

    /**
     * Clears and then reuses append, so a replacement issues exactly one notifyDataSetChanged; a
     * null list fails inside addAll after the old items have already been cleared.
     */
    public void setList(List<Product> products) {
        mProducts.clear();
        append(products);
    }

    public void append(List<Product> products) {
        mProducts.addAll(products);
        notifyDataSetChanged();
    }

    public void clear() {
        mProducts.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<Product> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        HomeProductView itemView = new HomeProductView(context);
        // Rows wrap their content; onBindViewHolder later edits these same params in place to add
        // horizontal margins.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
        final ProductViewHolder viewHolder = new ProductViewHolder(itemView);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at creation, because the holder is
                // recycled for other positions; NO_POSITION occurs while a pending data change has
                // not been laid out yet.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(position, mProducts.get(position), v);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Product product = mProducts.get(position);
        HomeProductView homeProductView = (HomeProductView) holder.itemView;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) homeProductView.getLayoutParams();
        // Margins are reapplied on every bind from the size_5 dimension as whole pixels, on the
        // left and right only, so two neighbouring items are separated by twice that value.
        int margin = homeProductView.getResources().getDimensionPixelOffset(R.dimen.size_5);
        params.setMargins(margin, 0, margin, 0);
        homeProductView.bindData(product, mOptions, mIsShowPrice);
    }

    /**
     * A bare holder; all row state lives in the HomeProductView it wraps.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {

        public ProductViewHolder(View itemView) {
            super(itemView);
        }

    }
}

/*
 * A RecyclerView adapter that shows a list of PictureBean images, each in a BaseProductView built
 * in code. The adapter keeps its own list: setList replaces its contents, append adds to the end
 * and clear empties it, each followed by a full data-set refresh. Row clicks resolve the holder's
 * current adapter position and pass that index, its item and the clicked view to an optional
 * listener.
 */
package com.bridalia.o2bra.ui.widget.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BaseProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Items are added into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private List<PictureBean> mProducts = new ArrayList<>();
    private OnItemClickListener<PictureBean> mOnItemClickListener;

    public void setList(List<PictureBean> products) {
        this.mProducts.clear();
        // Clearing and then appending leaves a single notifyDataSetChanged call, the one in
        // append.
        append(products);
    }

    public void append(List<PictureBean> products) {
        // Every append redraws all rows, not just the new ones.
        mProducts.addAll(products);
        notifyDataSetChanged();
    }

    public void clear() {
        this.mProducts.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<PictureBean> l) {
        this.mOnItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        BaseProductView productView = new BaseProductView(context);
        productView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        final ProductViewHolder viewHolder = new ProductViewHolder(productView);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects the current list rather
                // than the index at bind.
                int position = viewHolder.getAdapterPosition();
                // NO_POSITION is returned while the item is being removed or has not been laid out
                // yet; such clicks are ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, mProducts.get(position), v);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PictureBean product = mProducts.get(position);

        BaseProductView productView = (BaseProductView) holder.itemView;
        RecyclerView.LayoutParams llp = (RecyclerView.LayoutParams)productView.getLayoutParams();
        int padding = productView.getResources().getDimensionPixelOffset(R.dimen.size_5);
        int imageSize = productView.getResources().getDimensionPixelOffset(R.dimen.size_100);
        // Only a right margin is set, spacing each item from the next; size_5 gives its width, and
        // size_100 gives both sides of the square image.
        llp.setMargins(0,0,padding,0);
        productView.bindData(product, imageSize, imageSize);
    }


    static class ProductViewHolder extends RecyclerView.ViewHolder {
        public ProductViewHolder(View itemView) {
            super(itemView);
        }
    }

}

/*
 * Lists product channels, one FeedProductChannelView card per row, with margins above and on both
 * sides. setList and append maintain the channel list and send either a full refresh or a range
 * insert. Two listeners keep clicks on the card apart from clicks on a product inside it. Both
 * click paths read the row position from the holder at click time and look up the channel in
 * mProductChannels, so that list must match the rows shown.
 */
package com.bridalia.o2bra.ui.adapter.product;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IViewHolder;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.ProductChannel;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.widget.feed.FeedProductChannelView;

import java.util.ArrayList;
import java.util.List;

public class ProductChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private List<ProductChannel> mProductChannels = new ArrayList<>();
    private OnItemClickListener<ProductChannel> mOnItemClickListener;
    private OnProductItemClickListener mOnProductItemClickListener;

    public void setList(List<ProductChannel> channels) {
        mProductChannels.clear();
        append(channels);
    }

    public void append(List<ProductChannel> channels) {
        // The previous size is where the new channels start: with 4 channels, appending 3 notifies
        // an insert of 3 at 4. An empty list before the call, including right after setList's
        // clear, gets a full refresh instead. channels must not be null, or addAll throws.
        int positionStart = mProductChannels.size();
        mProductChannels.addAll(channels);
        if (positionStart <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(positionStart, channels.size());
        }
    }

    public void clear() {
        mProductChannels.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<ProductChannel> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnProductItemClickListener(OnProductItemClickListener listener) {
        mOnProductItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mProductChannels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FeedProductChannelView feedProductChannelView = new FeedProductChannelView(parent.getContext());
        // bindItemView casts these params to RecyclerView.LayoutParams to set margins, which is
        // why they are created with that type here.
        feedProductChannelView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        final ViewHolder itemViewHolder = new ViewHolder(feedProductChannelView);

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read per click because the holder is reused for other rows.
                    // i indexes mProductChannels directly.
                    int i = itemViewHolder.getILayoutPosition();

                    mOnItemClickListener.onItemClick(i, mProductChannels.get(i), v);
                }
            }
        });
        // A click on a product inside the card goes to the product listener with the row position
        // and the product's index within the channel. Without one, the channel listener gets the
        // row as for a card click.
        feedProductChannelView.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product product, View view) {

                // The row is looked up when the product is clicked, not when the holder was made,
                // so a rebound holder reports the row it currently shows.
                int i = itemViewHolder.getILayoutPosition();
                if (mOnProductItemClickListener != null) {
                    mOnProductItemClickListener.onProductItemClick(i, position, product, view);
                } else if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(i, mProductChannels.get(i), view);
                }
            }
        });
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ViewHolder) holder, position);
    }

    private void bindItemView(ViewHolder viewHolder, int position) {
        FeedProductChannelView feedProductChannelView = (FeedProductChannelView) viewHolder.itemView;

        Resources resources = feedProductChannelView.getResources();
        // Top and side margins both come from size_8 and the bottom margin is 0, so consecutive
        // cards are separated only by the lower card's top margin.
        int topMargin = resources.getDimensionPixelOffset(R.dimen.size_8);
        int leftRightMargin = resources.getDimensionPixelOffset(R.dimen.size_8);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) feedProductChannelView.getLayoutParams();
        layoutParams.setMargins(leftRightMargin, topMargin, leftRightMargin, 0);
        feedProductChannelView.bindData(mProductChannels.get(position));
    }

    static class ViewHolder extends IViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

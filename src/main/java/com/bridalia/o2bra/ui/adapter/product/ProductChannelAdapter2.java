/*
 * Shows one mixed list of ProductDisplayItem entries, each wrapping a product channel, a product,
 * or a header or footer marker. getItemViewType picks the row type from the class of the wrapped
 * object, and onCreateViewHolder builds the matching holder. onBindViewHolder fills only channel
 * and product rows, because header and footer rows are static layouts. getSpanSize uses the same
 * type lookup to give a grid span, and a click on a product row passes its Product to an optional
 * listener.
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
import com.bridalia.o2bra.ui.fragment.main.Presenter.ProductDisplayItem;
import com.bridalia.o2bra.ui.widget.feed.FeedProductChannelView;
import com.bridalia.o2bra.ui.widget.product.O2ProductView;
import com.bridalia.o2bra.util.ImageDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductChannelAdapter2 extends RecyclerView.Adapter {
    /**
     * The type codes start at 1, so the 0 that getItemViewType returns for an out-of-range
     * position differs from every real type.
     */
    public static final int TYPE_CHANNEL = 0x1;
    public static final int TYPE_PRODUCT = 0x2;
    public static final int TYPE_PRODUCT_HEADER = 0x3;
    public static final int TYPE_PRODUCT_FOOTER = 0x4;

    /**
     * Each entry's item decides its row type. Channel entries also carry header and footer flags,
     * which are read when binding.
     */
    private List<ProductDisplayItem> mDisplayItems = new ArrayList<>();
    private OnProductClickListener mListener;

    public void setListener(OnProductClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Null or empty input is ignored with no refresh. Any other input is appended and followed by
     * a full refresh rather than a range insert.
     */
    public void append(List<ProductDisplayItem> displayItems) {
        if (displayItems == null || displayItems.size() <= 0)
            return;

        mDisplayItems.addAll(displayItems);
        notifyDataSetChanged();
    }

    public void clear() {
        mDisplayItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CHANNEL) {
            View channelView = inflater.inflate(R.layout.product_nav_channel_item, parent, false);
            final ChannelHolder channelHolder = new ChannelHolder(channelView);
            channelHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            channelHolder.footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return channelHolder;
        } else if (viewType == TYPE_PRODUCT) {
            // Product cells are built with type 1, size_16 padding on all sides and a white
            // background once per holder, because none of these change between binds.
            O2ProductView productView = new O2ProductView(parent.getContext(), 1);
            final ProductHolder holder = new ProductHolder(productView);
            Resources resources = productView.getResources();
            int padding = resources.getDimensionPixelOffset(R.dimen.size_16);
            productView.setPadding(padding, padding, padding, padding);
            productView.setBackgroundResource(R.color.white);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The adapter position is read at click time, and a negative value means
                        // the holder has no current position, so the click is dropped. The cast to
                        // Product relies on the entry at that position still wrapping a Product.
                        int position = holder.getIAdapterPosition();
                        if (position < 0) {
                            return;
                        }
                        ProductDisplayItem item = mDisplayItems.get(position);
                        mListener.onProductItemClick((Product) item.item);
                    }
                }
            });
            return holder;
        } else if (viewType == TYPE_PRODUCT_HEADER) {
            View headerView = inflater.inflate(R.layout.product_nav_product_item_header, parent, false);
            return new ProductHeaderHolder(headerView);
        } else if (viewType == TYPE_PRODUCT_FOOTER) {
            View footerView = inflater.inflate(R.layout.product_nav_product_item_footer, parent, false);
            ProductFooterHolder holder = new ProductFooterHolder(footerView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return holder;
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows have no case here because their inflated layouts need no data.
        int type = getItemViewType(position);
        if (type == TYPE_CHANNEL) {
            bindChannelHolder((ChannelHolder) holder, position);
        } else if (type == TYPE_PRODUCT) {
            bindProductHolder((ProductHolder) holder, position);
        }
    }

    private void bindProductHolder(ProductHolder holder, int position) {
        O2ProductView productView = (O2ProductView) holder.itemView;
        ProductDisplayItem displayItem = mDisplayItems.get(position);
        Product product = (Product) displayItem.item;
        productView.bindData(product, ImageDisplayUtils.NORMAL);
    }

    private void bindChannelHolder(ChannelHolder holder, int position) {
        ProductDisplayItem displayItem = mDisplayItems.get(position);
        // GONE rather than INVISIBLE, so a hidden header or footer takes no space in the channel
        // row.
        holder.header.setVisibility(displayItem.header ? View.VISIBLE : View.GONE);
        holder.footer.setVisibility(displayItem.footer ? View.VISIBLE : View.GONE);
        holder.content.bindData((ProductChannel) displayItem.item);
    }

    // Products take one column of the grid, every other item spans both columns
    public int getSpanSize(int position) {
        // The lookup uses position - 2, so the span for position p comes from display item p - 2.
        // For p = 0 or 1, and for any p of size + 2 or more, getItemViewType returns 0, which
        // matches no type and leaves the default span of 2. For example, a Product at index 3
        // makes position 5 span 1.
        int type = getItemViewType(position - 2);
        int span = 2;
        if (type == TYPE_CHANNEL) {
            span = 2;
        } else if (type == TYPE_PRODUCT) {
            span = 1;
        } else if (type == TYPE_PRODUCT_HEADER) {
            span = 2;
        } else if (type == TYPE_PRODUCT_FOOTER) {
            span = 2;
        }

        return span;
    }

    @Override
    public int getItemCount() {
        return mDisplayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions, including the negative ones getSpanSize can pass, return 0
        // instead of throwing.
        if (position >= 0 && mDisplayItems.size() > position) {
            ProductDisplayItem displayItem = mDisplayItems.get(position);
            if (displayItem.item instanceof ProductChannel) {
                return TYPE_CHANNEL;
            } else if (displayItem.item instanceof Product) {
                return TYPE_PRODUCT;
            } else if (displayItem.item instanceof ProductDisplayItem.Header) {
                return TYPE_PRODUCT_HEADER;
            } else if (displayItem.item instanceof ProductDisplayItem.Footer) {
                return TYPE_PRODUCT_FOOTER;
            } else
                return super.getItemViewType(position);
        } else
            return 0;
    }

    class ChannelHolder extends IViewHolder {
        View header;
        View footer;
        FeedProductChannelView content;

        /**
         * The header, footer and content views are found once when the holder is made. Binding
         * then only toggles visibility and hands the channel to content.
         */
        public ChannelHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.product_channel_item_header);
            footer = itemView.findViewById(R.id.product_channel_item_footer);
            content = (FeedProductChannelView) itemView.findViewById(R.id.product_channel_item_content);
        }
    }

    class ProductFooterHolder extends IViewHolder {

        public ProductFooterHolder(View itemView) {
            super(itemView);
        }
    }

    class ProductHeaderHolder extends IViewHolder {

        public ProductHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    class ProductHolder extends IViewHolder {

        public ProductHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnProductClickListener {
        void onProductItemClick(Product product);
    }
}

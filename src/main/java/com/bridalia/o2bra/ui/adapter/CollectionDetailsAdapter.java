/*
 * Binds collection cards, each with a title, an intro and an optional Product, into RecyclerView
 * rows, and forwards row, like and shopping taps to one OnItemClickListener set by the host.
 * setList replaces the adapter's own copy of the cards and refreshes every row. onCreateViewHolder
 * inflates a row and records the parent context, which brand taps later use to open
 * BrandDetailsActivity. onBindViewHolder either fills every product-dependent view from the
 * Product or resets all of them, so a recycled row never keeps the previous card's price, badges
 * or image. The listener should be set before rows can be tapped, because the handlers call it
 * directly whenever the row has a product.
 */
package com.bridalia.o2bra.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.CollectionCardBean;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.ui.activity.brand.BrandDetailsActivity;
import com.bridalia.o2bra.ui.widget.product.O2PriceTextView;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionDetailsAdapter extends RecyclerView.Adapter<CollectionDetailsAdapter.FeedDetailsHolder> {

    /**
     * Owned by the adapter: setList copies into it, so later changes to the caller's list are not
     * seen until setList is called again.
     */
    private List<CollectionCardBean> mLists = new ArrayList<>();
    /**
     * Receives all three tap kinds, and is called only when the tapped row has a product.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Taken from the parent in onCreateViewHolder and cast to Activity on brand taps, so rows must
     * be created inside an Activity context.
     */
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public CollectionDetailsAdapter.FeedDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection_details, parent, false);
        CollectionDetailsAdapter.FeedDetailsHolder holder = new CollectionDetailsAdapter.FeedDetailsHolder(v);
        // Full width, height wrapping the content, with a top margin of the size_8 dimension that
        // spaces consecutive cards; every created row gets these params before it is bound.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, parent.getResources().getDimensionPixelOffset(R.dimen.size_8), 0, 0);
        v.setLayoutParams(params);
        // Overwritten on each row creation with the parent's context.
        mContext = parent.getContext();
        return holder;
    }

    public void setList(List<CollectionCardBean> list) {
        // Clearing first means the adapter never holds cards from two calls, and
        // notifyDataSetChanged rebinds every visible row.
        mLists.clear();
        mLists.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final CollectionDetailsAdapter.FeedDetailsHolder holder, int position) {
        final CollectionCardBean bean = mLists.get(position);
        // Title and intro fall back to empty text so a recycled row does not keep the previous
        // card's strings.
        if (StrUtils.isNullStr(bean.getTitle())) {
            holder.tvProductTitle.setText("");
        } else {
            holder.tvProductTitle.setText(bean.getTitle());
        }
        if (StrUtils.isNullStr(bean.getIntro())) {
            holder.tvProductConten.setText("");
        } else {
            holder.tvProductConten.setText(bean.getIntro());
        }

        // Every product-dependent view is either filled in this branch or cleared in the else
        // branch; both branches must touch the same views, because holders are reused across
        // positions.
        final Product product = bean.getProduct();
        if (!StrUtils.isNullStr(product)) {
            if (TextUtils.isEmpty(product.getSalePrice())) {
                holder.tvPrice.setText("");
            } else {
                // Example: a sale price of "199" shows as "¥ 199", and an empty sale price clears
                // the text.
                holder.tvPrice.setText("¥ " + product.getSalePrice());
            }
            // The original price is shown only when isSale is non-empty and not exactly "false";
            // "true", or any other value, makes it visible. Its text is set separately below, so a
            // visible view can still be blank.
            if (TextUtils.isEmpty(product.getIsSale())) {
                holder.tvOriginalPrice.setVisibility(View.GONE);
            } else {
                if (product.getIsSale().equals("false")) {
                    holder.tvOriginalPrice.setVisibility(View.GONE);
                } else {
                    holder.tvOriginalPrice.setVisibility(View.VISIBLE);
                }
            }
            if (TextUtils.isEmpty(product.getOrigPrice())) {
                holder.tvOriginalPrice.setText("");
            } else {
                holder.tvOriginalPrice.setText("¥ " + product.getOrigPrice());
            }
            if (StrUtils.isNullStr(product.getBrandName())) {
                holder.tvBrandName.setText("");
            } else {
                holder.tvBrandName.setText(product.getBrandName());
            }
            if (StrUtils.isNullStr(product.getLikeCount())) {
                holder.tvLikeCount.setText("");
            } else {
                holder.tvLikeCount.setText(product.getLikeCount());
            }

            // A sold-out product shows the sold-out badge and a selected buy button with the
            // notification label. Otherwise the button is unselected, has the purchase label and
            // the badge is hidden.
            if (product.is_sold_out()) {
                holder.ivProductSoldOut.setVisibility(View.VISIBLE);
                holder.tvBuy.setSelected(true);
                holder.tvBuy.setText("到货通知");
            } else {
                holder.tvBuy.setSelected(false);
                holder.tvBuy.setText("立即购买");
                holder.ivProductSoldOut.setVisibility(View.GONE);
            }

            //喜欢按钮状态
            holder.ivLike.setSelected(product.is_liked());

            // The path from getFront is appended to a fixed image-host prefix and loaded
            // asynchronously into the row's image.
            ImageLoader.getInstance().displayImage("http://img.shop.example" + product.getFront(), holder.ivProduct);

            //列表拼团是否显示
            if (!StrUtils.isNullStr(product.fight_group) && product.fight_group.is_group) {
                holder.rlGroup.setVisibility(View.VISIBLE);
                // Example: a group count of 3 shows as 3 followed by the group suffix, and a group
                // sale price of 99 shows as "¥99", with no space, unlike the main price.
                holder.tvGroupCount.setText(product.fight_group.count + "人团");
                holder.tvGroupPrice.setText("¥" + product.fight_group.sale_price);
            } else {
                holder.rlGroup.setVisibility(View.GONE);
            }

        } else {
            // No product: every view the other branch sets is reset, including the default buy
            // label and the unselected like button.
            holder.tvPrice.setText("");
            holder.tvOriginalPrice.setVisibility(View.GONE);
            holder.tvOriginalPrice.setText("");
            holder.tvBrandName.setText("");
            holder.tvLikeCount.setText("");
            holder.ivProductSoldOut.setVisibility(View.GONE);
            holder.tvBuy.setSelected(false);
            holder.tvBuy.setText("立即购买");
            holder.ivLike.setSelected(false);
            // Cancelling the pending load first stops an image requested for this holder's
            // previous card from arriving after the drawable is cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.ivProduct);
            holder.ivProduct.setImageDrawable(null);
            holder.rlGroup.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture this position's bean and product, so a
        // recycled row never acts on an old card.
        holder.tvBrandName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (product != null) {
                    // Opens brand details using the context recorded in onCreateViewHolder.
                    BrandDetailsActivity.intentInto((Activity) mContext, product.getBrandId());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (product != null) {
                    // getAdapterPosition gives the row's position at tap time, which can differ
                    // from the bind-time position after the list changes.
                    mOnItemClickListener.onItemClick(bean.getProduct(), holder.getAdapterPosition());
                }
            }
        });

        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (product != null) {
                    // Passes the like icon and count views along with the product, so the listener
                    // can change them directly.
                    mOnItemClickListener.onLikeClick(bean.getProduct(), holder.ivLike, holder.tvLikeCount);
                }
            }
        });

        holder.rlShopping.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (product != null) {
                    mOnItemClickListener.onShoppingClick(bean.getProduct());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }

    static class FeedDetailsHolder extends IViewHolder {

        private ImageView ivProduct;
        private ImageView ivProductSoldOut;

        private TextView tvProductTitle;
        private TextView tvProductConten;

        private TextView tvPrice;
        private O2PriceTextView tvOriginalPrice;
        private TextView tvBrandName;
        private TextView tvLikeCount;
        private TextView tvBuy;

        private LinearLayout llLike;
        private RelativeLayout rlShopping;

        private ImageView ivLike;

        private RelativeLayout rlGroup;
        private TextView tvGroupCount;
        private TextView tvGroupPrice;

        public FeedDetailsHolder(View view) {
            super(view);

            ivProduct = (ImageView) view.findViewById(R.id.iv_product);                 //商品图片
            ivLike = (ImageView) view.findViewById(R.id.iv_like);                       //喜欢按钮
            ivProductSoldOut = (ImageView) view.findViewById(R.id.ic_product_sold_out);   //售罄标记
            tvLikeCount = (TextView) view.findViewById(R.id.tv_like_count);

            tvBuy = (TextView) view.findViewById(R.id.tv_buy);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvOriginalPrice = (O2PriceTextView) view.findViewById(R.id.tv_original_price);
            tvProductTitle = (TextView) view.findViewById(R.id.tv_product_title);
            tvBrandName = (TextView) view.findViewById(R.id.tv_brand_name);
            tvProductConten = (TextView) view.findViewById(R.id.tv_product_content);
            llLike = (LinearLayout) view.findViewById(R.id.ll_follow);
            rlShopping = (RelativeLayout) view.findViewById(R.id.rl_shopping);

            rlGroup = (RelativeLayout) view.findViewById(R.id.rl_group);
            tvGroupCount = (TextView) view.findViewById(R.id.tv_group_count);
            tvGroupPrice = (TextView) view.findViewById(R.id.tv_group_price);
            // Fake bold is set on the title's paint once per holder, so it stays in effect for
            // every card later bound to this holder.
            tvProductTitle.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Host callbacks; the adapter calls each one only when the row's card has a product.
     */
    public interface OnItemClickListener {

        void onItemClick(Product Product, int position);

        void onLikeClick(Product Product, ImageView ivLike, TextView tvLikeNumber);

        void onShoppingClick(Product product);
    }

}

/*
 * Shows category shortcuts as a horizontally scrolling grid two rows high, with each cell a
 * quarter of the screen wide. The view owns a lazily created adapter; setList and the
 * click-listener setter both create it on first use, so either may be called first. The adapter
 * keeps its own copy of the categories, binds a name and icon per cell, and reports taps with the
 * position and the Category at that position.
 */
package com.bridalia.o2bra.ui.widget.product;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Category;
import com.bridalia.o2bra.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryMenuView extends RecyclerView {

    /**
     * Static, so it holds no reference to the outer view; all styling comes from the item layout
     * and the fixed image options.
     */
    static class ProductCategoryMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Category> mCategories = new ArrayList<>();
        OnProductCategoryMenuItemClickListener mOnItemClickListener;
        private LayoutInflater mLayoutInflater;
        /**
         * Caching in memory and on disk avoids reloading icons as cells scroll back into view;
         * resetting before loading clears a recycled cell's old icon while the new one loads.
         */
        private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();

        public ProductCategoryMenuAdapter() {

        }

        /**
         * Copies the given list rather than keeping it, so later changes by the caller are not
         * seen until setList is called again; the argument must not be null.
         */
        public void setList(List<Category> categories) {
            mCategories.clear();
            mCategories.addAll(categories);
            notifyDataSetChanged();
        }

        public void setOnProductCategoryMenuItemClickListener(OnProductCategoryMenuItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        private void ensureLayoutInflater(Context context) {
            if (mLayoutInflater == null)
                mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Width is based on the screen, not the parent: on a 1080-pixel-wide screen each cell
            // is 270 pixels, so four columns fit across the full screen width.
            float width = context.getResources().getDisplayMetrics().widthPixels / 4.0f;
            RecyclerView.LayoutParams rlp = new RecyclerView.LayoutParams((int) width, ViewGroup.LayoutParams.MATCH_PARENT);
            ensureLayoutInflater(context);
            View view = mLayoutInflater.inflate(R.layout.layout_product_category_menu_item, parent, false);
            view.setLayoutParams(rlp);
            CategoryMenuViewHolder viewHolder = new CategoryMenuViewHolder(view);
            // Set once per holder rather than in bind; the position is read at tap time because a
            // recycled holder may now show another category.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = viewHolder.getAdapterPosition();
                        // NO_POSITION means the item was removed or the adapter changed and layout
                        // has not caught up yet, so the tap is dropped rather than indexing a
                        // stale list.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        mOnItemClickListener.onProductCategoryMenuItemClick(position, mCategories.get(position), v);
                    }
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindView((CategoryMenuViewHolder) holder, position);
        }

        private void bindView(CategoryMenuViewHolder holder, int position) {
            Category category = mCategories.get(position);
            // A null name clears the text so a recycled cell does not keep the previous category's
            // name.
            if (category.getName() != null) {
                holder.tvName.setText(category.getName());
            } else {
                holder.tvName.setText("");
            }
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(category.getIconUrl()), holder.ivIcon, mOptions);
        }

        @Override
        public int getItemCount() {
            return mCategories.size();
        }

        static class CategoryMenuViewHolder extends RecyclerView.ViewHolder {
            ImageView ivIcon;
            TextView tvName;

            public CategoryMenuViewHolder(View itemView) {
                super(itemView);
                ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
            }
        }
    }

    public ProductCategoryMenuView(Context context) {
        this(context, null);
    }

    public ProductCategoryMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ProductCategoryMenuAdapter mAdapter;

    public ProductCategoryMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With a horizontal orientation the span count of 2 means two rows, and items fill column
        // by column: positions 0 and 1 form the first column, 2 and 3 the second.
        GridLayoutManager glm = new GridLayoutManager(context, 2);
        glm.setOrientation(GridLayoutManager.HORIZONTAL);
        setLayoutManager(glm);
    }

    private void ensureAdapter() {
        if (mAdapter == null) {
            mAdapter = new ProductCategoryMenuAdapter();
            setAdapter(mAdapter);
        }
    }

    public void setOnProductCategoryMenuItemClickListener(OnProductCategoryMenuItemClickListener listener) {
        ensureAdapter();
        mAdapter.setOnProductCategoryMenuItemClickListener(listener);
    }

    public void setList(List<Category> categories) {
        ensureAdapter();
        mAdapter.setList(categories);
    }

    public interface OnProductCategoryMenuItemClickListener {
        void onProductCategoryMenuItemClick(int position, Category category, View v);
    }

}

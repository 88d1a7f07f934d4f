/*
 * Shows a horizontally scrolling grid of categories, two per column, each with a name and an icon
 * loaded through ImageLoader. The view creates its adapter lazily on the first setList or listener
 * call and forwards both calls to it. The adapter keeps its own copy of the list and sizes each
 * item to a third of the screen width. On a click it reports the item's current position, its
 * Category and the clicked view.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

public class TopicCategoryMenuView extends RecyclerView {
    private TopicCategoryMenuAdapter mAdapter;

    public TopicCategoryMenuView(Context context) {
        this(context, null);
    }

    public TopicCategoryMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicCategoryMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With horizontal orientation the span count of 2 sets the number of rows, so items fill
        // each column top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    /**
     * Both public setters go through here, so either can be called first and the adapter is
     * attached only once.
     */
    private void ensureAdapter() {
        if (mAdapter == null) {
            mAdapter = new TopicCategoryMenuAdapter();
            setAdapter(mAdapter);
        }
    }

    public void setOnTopicCategoryMenuItemClickListener(OnTopicCategoryMenuItemClickListener listener) {
        ensureAdapter();
        mAdapter.setOnTopicCategoryMenuItemClickListener(listener);
    }

    public void setList(List<Category> categories) {
        ensureAdapter();
        mAdapter.setList(categories);
    }

    public interface OnTopicCategoryMenuItemClickListener {
        void onTopicCategoryMenuItemClick(int position, Category category, View view);
    }

    static class TopicCategoryMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Owned by the adapter: setList copies into it, so later changes to the caller's list are
         * not seen until setList is called again.
         */
        List<Category> mCategories = new ArrayList<>();
        /**
         * resetViewBeforeLoading clears a recycled icon before the new one loads, so a reused item
         * does not keep showing the previous category's image.
         */
        private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();
        OnTopicCategoryMenuItemClickListener mOnItemClickListener;
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public TopicCategoryMenuAdapter() {
        }

        public void setList(List<Category> categories) {
            // Passing null makes addAll throw NullPointerException after the old items have
            // already been cleared.
            mCategories.clear();
            mCategories.addAll(categories);
            notifyDataSetChanged();
        }

        public void setOnTopicCategoryMenuItemClickListener(OnTopicCategoryMenuItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        private void ensureLayoutInflater(Context ctx) {
            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(ctx);
            }
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            mContext = parent.getContext();
            ensureLayoutInflater(mContext);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // The width is a third of the screen width in pixels, for example 1080 / 3 = 360, so
            // about three columns are visible at a time. The height fills the parent.
            int width = (int) (dm.widthPixels / 3F);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            View view = mLayoutInflater.inflate(R.layout.layout_topic_category_menu_item, parent, false);
            view.setLayoutParams(layoutParams);
            final CategoryMenuViewHolder viewHolder = new CategoryMenuViewHolder(view);
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after items exist
                    // still applies to them.
                    if (mOnItemClickListener != null) {
                        // The current adapter position is used so that the lookup matches the
                        // current list. It is NO_POSITION while an item is being removed or data
                        // is waiting for layout, and such clicks are dropped.
                        int position = viewHolder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        mOnItemClickListener.onTopicCategoryMenuItemClick(position, mCategories.get(position), v);
                    }
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindView((CategoryMenuViewHolder) holder, position);
        }

        private void bindView(CategoryMenuViewHolder holder, int position) {
            Category category = mCategories.get(position);
            // A null name is bound as empty text so a recycled view does not keep the previous
            // item's name.
            if (category.getName() != null) {
                holder.tvName.setText(category.getName());
            } else {
                holder.tvName.setText("");
            }
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(category.getIconUrl()), holder.ivIcon,mOptions);
        }



        @Override
        public int getItemCount() {
            return mCategories.size();
        }


        static class CategoryMenuViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            ImageView ivIcon;

            public CategoryMenuViewHolder(View itemView) {
                super(itemView);
                ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
                tvName = (TextView) itemView.findViewById(R.id.tvName);
            }
        }
    }
}

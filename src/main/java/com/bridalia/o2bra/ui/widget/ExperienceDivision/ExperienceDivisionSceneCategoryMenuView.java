/*
 * Shows a sideways-scrolling menu of categories laid out as a two-row grid, with each item holding
 * an icon and a name. The view creates its adapter lazily, on the first call to setList or to the
 * listener setter, so the two can be called in either order. The adapter copies the given
 * categories into its own list and sizes each item to a third of the screen width. It loads the
 * icons through the shared ImageLoader, caching them in memory and on disk. A click reports the
 * item's position, its category and the clicked view to the listener.
 */
package com.bridalia.o2bra.ui.widget.ExperienceDivision;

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

public class ExperienceDivisionSceneCategoryMenuView extends RecyclerView {
    /**
     * Stays null until ensureAdapter runs, so a view that never gets a list or a listener has no
     * adapter attached.
     */
    private SceneCategoryMenuAdapter mAdapter;

    public ExperienceDivisionSceneCategoryMenuView(Context context) {
        this(context, null);
    }

    public ExperienceDivisionSceneCategoryMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExperienceDivisionSceneCategoryMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A span count of 2 with HORIZONTAL orientation gives two rows that scroll sideways,
        // filled column by column; for example, 5 categories take 3 columns, with positions 0 and
        // 1 in the first.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
    }

    /**
     * Both public setters go through here, so the adapter is created and attached only once, and a
     * listener set before the list is kept on the same adapter.
     */
    private void ensureAdapter() {
        if (mAdapter == null) {
            mAdapter = new SceneCategoryMenuAdapter();
            setAdapter(mAdapter);
        }
    }

    public void setOnSceneCategoryMenuItemClickListener(OnSceneCategoryMenuItemClickListener listener) {
        ensureAdapter();
        mAdapter.setOnSceneCategoryMenuItemClickListener(listener);
    }

    public void setList(List<Category> list) {
        ensureAdapter();
        mAdapter.setList(list);
    }

    static class SceneCategoryMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the adapter's own copy of the category references, so changes the caller later
         * makes to its list do not show until setList is called again.
         */
        List<Category> mCategories = new ArrayList<>();
        OnSceneCategoryMenuItemClickListener mOnItemClickListener;
        private LayoutInflater mLayoutInflater;
        private DisplayImageOptions mOptions;

        public SceneCategoryMenuAdapter() {
            // resetViewBeforeLoading blanks a recycled ImageView before its new icon loads, so the
            // previous item's icon is never shown under another name.
            mOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
                    .build();
        }

        /**
         * The list must not be null, since addAll throws on null; an empty list clears the menu,
         * and notifyDataSetChanged rebinds every visible item.
         */
        public void setList(List<Category> list) {
            mCategories.clear();
            mCategories.addAll(list);
            notifyDataSetChanged();
        }

        public void setOnSceneCategoryMenuItemClickListener(OnSceneCategoryMenuItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        private void ensureLayoutInflater(Context context) {
            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(context);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();

            ensureLayoutInflater(context);

            // Items are one third of the screen width, e.g. 1080 px gives 360 px, so about three
            // columns are visible at once.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels / 3f);

            final LayoutParams layoutParams = new LayoutParams(width, LayoutParams.MATCH_PARENT);

            ensureLayoutInflater(context);
            View view = mLayoutInflater.inflate(R.layout.layout_ed_scene_category_menu_item, parent, false);
            view.setLayoutParams(layoutParams);
            final CategoryMenuViewHolder viewHolder = new CategoryMenuViewHolder(view);
            // The listener field is read at click time, so a listener set after the items were
            // created still receives clicks.
            viewHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = viewHolder.getAdapterPosition();
                        // The adapter position is NO_POSITION while an update is pending, and it
                        // can lag behind a shrunken list, so such clicks are dropped instead of
                        // reading a missing category.
                        if (position == RecyclerView.NO_POSITION || position >= mCategories.size()) {
                            return;
                        }
                        mOnItemClickListener.onSceneCategoryMenuItemClick(position, mCategories.get(position), v);
                    }
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryMenuViewHolder viewHolder = (CategoryMenuViewHolder) holder;
            bindView(viewHolder, position);
        }

        private void bindView(CategoryMenuViewHolder holder, int position) {
            Category category = mCategories.get(position);
            // A null name is shown as empty text so that a recycled holder does not keep the
            // previous category's name.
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

    /**
     * Callback for a tapped menu item, with the item's adapter position, its category and the
     * clicked item view.
     */
    public interface OnSceneCategoryMenuItemClickListener {
        void onSceneCategoryMenuItemClick(int position, Category category, View view);
    }
}

/*
 * A RecyclerView that lays tabs out in a four-column vertical grid. Each cell is a DropDownTabView
 * inflated from layout_drop_down_tab_view and bound to one Tab (a name and a drawable). The tabs
 * live in the inner Adapter's list: addTab appends one and addTabs replaces them all. A click
 * reports the cell's position and view to the listener set through
 * setOnDropDownTabItemClickListener.
 */
package com.bridalia.o2bra.ui.widget.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.o2bra.R;

import java.util.ArrayList;
import java.util.List;

public class DropDownTabBar extends RecyclerView {

    private Adapter mAdapter;

    public DropDownTabBar(Context context) {
        this(context, null);
    }

    public DropDownTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so init always runs during construction and mAdapter
     * exists before any public method can be called.
     */
    public DropDownTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // With four columns, six tabs lay out as one row of four and a second row of two.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        setLayoutManager(layoutManager);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mAdapter = new Adapter();
        setAdapter(mAdapter);
    }

    public void addTab(String name, Drawable drawable) {
        mAdapter.add(new Tab(name, drawable));
    }

    /**
     * This replaces rather than appends, because setList clears the current tabs first.
     */
    public void addTabs(List<Tab> tabs) {
        mAdapter.setList(tabs);
    }

    public void setOnDropDownTabItemClickListener(OnDropDownTabItemClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setOnDropDownTabItemClickListener(listener);
        }
    }

    /**
     * Holds one tab's label and icon in public, mutable fields; the adapter reads them only when
     * it binds a cell.
     */
    static class Tab {

        public String tabName;
        public Drawable drawable;

        public Tab(String tabName, Drawable drawable) {
            this.tabName = tabName;
            this.drawable = drawable;
        }
    }

    /**
     * Backs the grid with mTabs. Every mutation calls notifyDataSetChanged, so all cells rebind
     * after each add, append or replace.
     */
    static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Tab> mTabs = new ArrayList<>();
        OnDropDownTabItemClickListener mListener;

        /**
         * The given list's items are copied into mTabs by addAll, so later changes to the caller's
         * list are not seen. Passing mTabs itself would leave it empty, because it is cleared
         * first.
         */
        void setList(List<Tab> list) {
            mTabs.clear();
            append(list);
        }

        void append(List<Tab> list) {
            mTabs.addAll(list);
            notifyDataSetChanged();
        }

        void add(Tab tab) {
            mTabs.add(tab);
            notifyDataSetChanged();
        }

        void setOnDropDownTabItemClickListener(OnDropDownTabItemClickListener listener) {
            mListener = listener;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View view) {
                super(view);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The layout's root must be a DropDownTabView, otherwise this cast throws. The click
            // listener is attached once per holder.
            final DropDownTabView tabView = (DropDownTabView) LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_drop_down_tab_view, viewGroup, false);
            final ViewHolder holder = new ViewHolder(tabView);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time through getLayoutPosition, so a recycled
                    // holder reports its current row. With no listener, the click is ignored.
                    if (mListener != null) {
                        mListener.onDropDownTabItemClick(holder.getLayoutPosition(), tabView);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            bindData((ViewHolder) holder, i);
        }

        private void bindData(ViewHolder holder, int position) {
            // The position is always below mTabs.size(), because getItemCount returns that size.
            Tab tab = mTabs.get(position);
            DropDownTabView itemView = (DropDownTabView) holder.itemView;
            itemView.setTabName(tab.tabName);
            itemView.setTabDrawable(tab.drawable);
        }

        @Override
        public int getItemCount() {
            return mTabs.size();
        }
    }

    /**
     * Receives the tapped tab's position and its cell view.
     */
    public interface OnDropDownTabItemClickListener {

        void onDropDownTabItemClick(int position, DropDownTabView view);
    }
}

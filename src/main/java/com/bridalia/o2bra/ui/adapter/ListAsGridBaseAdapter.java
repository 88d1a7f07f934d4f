/*
 * Packs a flat item list into ListView rows. getCount turns the item count into a row count.
 * getView builds or reuses a horizontal row of equal-weight cells, maps each cell to an item
 * position and asks the subclass for that item's view. Changing the column count refreshes the
 * list, and rows of the old width are then rebuilt.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Shows a list of items as a grid inside a ListView: each list row holds numColumns cells, each
 * cell the view of one item (getItemView). A tap on a cell goes to the GridItemClickListener with
 * the item's position and id. Subclasses give the items through getItemCount, getItem(item
 * position), getItemId and getItemView.
 */
public abstract class ListAsGridBaseAdapter extends BaseAdapter {
    private final Context mContext;
    private int mNumColumns = 1;
    private GridItemClickListener mOnGridClickListener;

    public ListAsGridBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getItemCount();

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    public void setNumColumns(int numColumns) {
        if (numColumns < 1 || numColumns == mNumColumns) {
            return;
        }
        mNumColumns = numColumns;
        notifyDataSetChanged();
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    public void setOnGridClickListener(GridItemClickListener listener) {
        mOnGridClickListener = listener;
    }

    /**
     * The number of rows.
     */
    @Override
    public final int getCount() {
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, the last holding one
        // item; 0 items give 0 rows.
        return (getItemCount() + mNumColumns - 1) / mNumColumns;
    }

    @Override
    public final View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowView;
        // A recycled row is reused only if its cell count matches the current column count.
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == mNumColumns) {
            rowView = (LinearLayout) convertView;
        } else {
            rowView = new LinearLayout(mContext);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            rowView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < mNumColumns; i++) {
                FrameLayout cell = new FrameLayout(mContext);
                rowView.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        int itemCount = getItemCount();
        for (int column = 0; column < mNumColumns; column++) {
            FrameLayout cell = (FrameLayout) rowView.getChildAt(column);
            // Row 2 in 3 columns covers positions 6, 7 and 8; with 7 items, positions 7 and 8 fall
            // past the end.
            final int position = row * mNumColumns + column;
            if (position >= itemCount) {
                // INVISIBLE rather than GONE, so empty cells keep their weighted width and the
                // filled cells stay aligned with the rows above.
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            View oldItemView = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
            View itemView = getItemView(position, oldItemView, cell);
            if (itemView != oldItemView) {
                cell.removeAllViews();
                // A view that still has a parent cannot be added to another, so a view handed back
                // from elsewhere is detached first.
                if (itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) itemView.getParent()).removeView(itemView);
                }
                cell.addView(itemView);
            }
            // The listener is read at click time, so one set after the rows were built still
            // applies; the id is asked for by item position, not by row.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnGridClickListener != null) {
                        mOnGridClickListener.onGridItemClicked(v, position, getItemId(position));
                    }
                }
            });
        }
        return rowView;
    }
}

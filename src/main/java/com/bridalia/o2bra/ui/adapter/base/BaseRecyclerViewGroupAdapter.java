/*
 * Flattens groups, each a header followed by its children, into one RecyclerView list.
 * refreshGroupPositions records each header's flat position, and item count, view types, holder
 * creation and binding all route through that list to the abstract group and child hooks. The list
 * is null until refreshGroupPositions or a fixedNotify method runs, so one must run before the
 * RecyclerView asks for types or binds, and again after each data change.
 */
package com.bridalia.o2bra.ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组adapter的RecyclerView版本
 */

public abstract class BaseRecyclerViewGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "BaseRecyclerViewGroupAdapter";
    /**
     * Flat position of each group header, indexed by group number; rebuilt in full on every
     * refresh.
     */
    private List<Integer> mGroupPositions;

    public final void fixedNotifyDataSetChanged() {
        // Positions are rebuilt before notifying so the RecyclerView's follow-up calls see the new
        // layout.
        refreshGroupPositions();
        super.notifyDataSetChanged();
    }

    public final void fixedNotifyItemRemoved(int position) {
        refreshGroupPositions();
        super.notifyItemRemoved(position);
    }


    public final void fixedNotifyItemRangeInserted(int positionStart, int itemCount) {
        refreshGroupPositions();
        super.notifyItemRangeInserted(positionStart, itemCount);
    }

    protected void refreshGroupPositions() {
        if (mGroupPositions == null)
            mGroupPositions = new ArrayList<>();
        else
            mGroupPositions.clear();

        int groupItemCount = getGroupItemCount();
        for (int i = 0; i < groupItemCount; i++) {
            int lastRes = 0;
            if (i == 0) {
                lastRes = 0;
            } else {
                // The next header follows the previous header and its children: with child counts
                // 2 and 3, headers are at 0 and 3.
                lastRes = mGroupPositions.get(i - 1) + getChildItemCount(i-1) + 1;
            }
            mGroupPositions.add(lastRes);
        }
    }

    @Override
    public final int getItemCount() {
        int itemCount = 0;
        for (int i = 0, length = getGroupItemCount(); i < length; i++) {
            // The extra one counts each group's header, so child counts 2 and 3 give 7 items.
            itemCount += getChildItemCount(i) + 1;
        }
        return itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        if (isGroupPosition(position)) {
            return getGroupItemViewType(getGroupPosition(position));
        }
        return getChildItemViewType(getGroupPosition(position), getChildPositionInGroup(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        List<Integer> groupItemViewTypeCollection = getGroupItemViewTypeCollection();
        List<Integer> childItemViewTypeCollection = getChildItemViewTypeCollection();
        // Group types are checked first, so a type in both lists makes a group holder; a type in
        // neither is logged and still gets a child holder.
        if (groupItemViewTypeCollection.contains(viewType)) { //组
            return onCreateGroupViewHolder(parent, viewType);
        } else if (!childItemViewTypeCollection.contains(viewType)) {
            Log.e(TAG, "wrong type!" + viewType);
        }

        return onCreateChildViewHolder(parent, viewType);
    }


    public abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isGroupPosition(position)) {
            onBindGroupViewHolder(holder, getGroupPosition(position));
        } else {
            onBindChildViewHolder(holder, getGroupPosition(position), getChildPositionInGroup(position));
        }
    }

    public boolean isGroupPosition(int position) {
        // A linear search of the header list; true only for header positions.
        return mGroupPositions.contains(position);
    }


    public int getGroupPosition(int position) {
        // Scans from the last group down and returns the first whose header is at or before
        // position: with headers 0 and 3, position 4 gives group 1.
        for (int i = mGroupPositions.size() - 1; i >= 0; i--) {
            if (position >= mGroupPositions.get(i)) {
                return i;
            }
        }
        return 0;
    }

    public int getChildPositionInGroup(int position) {
        int groupPosition = getGroupPosition(position);
        // Subtracts the header and one more, so position 4 under header 3 is child 0.
        return position - mGroupPositions.get(groupPosition) - 1;
    }

    public abstract int getGroupItemCount();

    public abstract int getGroupItemViewType(int groupPosition);

    public abstract List<Integer> getGroupItemViewTypeCollection();

    public abstract int getChildItemCount(int groupPosition);

    public abstract int getChildItemViewType(int groupPosition, int childPosition);

    public abstract List<Integer> getChildItemViewTypeCollection();

    public abstract void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);
}

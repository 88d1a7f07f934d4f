package com.bridalia.o2bra.ui.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouped list for a ListView: every group is one header row followed by its child rows.
 * mHeaderPositions holds the list position of each group's header; it is rebuilt by
 * initHeaderPositions on every notifyDataSetChanged (subclasses may place the headers
 * elsewhere, together with getGroupPosition and getChildPositionInGroup).
 * View types: headers and children report their own types (getParentViewType,
 * getChildViewType, any int); each distinct type gets one of getViewTypeCount() slots.
 */
public abstract class BaseGroupAdapter<G, C> extends BaseAdapter {
    protected List<Integer> mHeaderPositions;
    private final List<String> mViewTypes = new ArrayList<>();

    public abstract int getGroupCount();

    protected abstract G getGroup(int groupPosition);

    protected abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

    public abstract int getChildCount(int groupPosition);

    protected abstract C getChild(int groupPosition, int childPosition);

    protected abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    protected int getParentViewType(int groupPosition) {
        return 0;
    }

    protected int getChildViewType(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Headers first: with child counts 2 and 3 the headers sit at 0 and 3.
     */
    public void initHeaderPositions() {
        if (mHeaderPositions == null) {
            mHeaderPositions = new ArrayList<>();
        } else {
            mHeaderPositions.clear();
        }
        for (int i = 0, length = getGroupCount(); i < length; i++) {
            if (i == 0) {
                mHeaderPositions.add(0);
            } else {
                mHeaderPositions.add(mHeaderPositions.get(i - 1) + getChildCount(i - 1) + 1);
            }
        }
    }

    private List<Integer> headerPositions() {
        if (mHeaderPositions == null) {
            initHeaderPositions();
        }
        return mHeaderPositions;
    }

    public boolean isGroupPosition(int position) {
        return headerPositions().contains(position);
    }

    public int getGroupPosition(int position) {
        List<Integer> headers = headerPositions();
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (position >= headers.get(i)) {
                return i;
            }
        }
        return 0;
    }

    public int getChildPositionInGroup(int position) {
        int groupPosition = getGroupPosition(position);
        return position - headerPositions().get(groupPosition) - 1;
    }

    @Override
    public void notifyDataSetChanged() {
        initHeaderPositions();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0, length = getGroupCount(); i < length; i++) {
            count += getChildCount(i) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int groupPosition = getGroupPosition(position);
        if (isGroupPosition(position)) {
            return getGroup(groupPosition);
        }
        return getChild(groupPosition, getChildPositionInGroup(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One slot for the header type and one for the child type; subclasses with more types
     * return more.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int groupPosition = getGroupPosition(position);
        String key = isGroupPosition(position)
                ? "g" + getParentViewType(groupPosition)
                : "c" + getChildViewType(groupPosition, getChildPositionInGroup(position));
        int index = mViewTypes.indexOf(key);
        if (index < 0) {
            mViewTypes.add(key);
            index = mViewTypes.size() - 1;
        }
        return index < getViewTypeCount() ? index : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int groupPosition = getGroupPosition(position);
        if (isGroupPosition(position)) {
            return getGroupView(groupPosition, convertView, parent);
        }
        return getChildView(groupPosition, getChildPositionInGroup(position), convertView, parent);
    }
}

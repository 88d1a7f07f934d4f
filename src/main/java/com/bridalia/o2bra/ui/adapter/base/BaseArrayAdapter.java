package com.bridalia.o2bra.ui.adapter.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list of items; subclasses build the rows in getView.
 */
public abstract class BaseArrayAdapter<T> extends BaseAdapter {
    private final List<T> mList = new ArrayList<>();

    /**
     * Replaces the items and refreshes the view.
     */
    public void setList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

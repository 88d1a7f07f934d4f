// Stand-in for base-rvadapter's ViewHolder (com.zhy.adapter.recyclerview.base): the holder of one
// item view inflated by CommonAdapter.
package com.zhy.adapter.recyclerview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {

    private final View mConvertView;

    public ViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    public View getConvertView() {
        return mConvertView;
    }
}

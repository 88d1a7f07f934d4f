/*
 * Lists RewardBean records in a RecyclerView, with one RewardListView built in code per holder and
 * no click handling. Records come in through setList or append, which keep mLists and the change
 * notifications in step. onBindViewHolder passes the record at each position to bindData.
 */
package com.bridalia.o2bra.ui.adapter.ExperienceDivision;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IViewHolder;
import com.bridalia.o2bra.model.RewardBean;
import com.bridalia.o2bra.ui.widget.ExperienceDivision.RewardListView;

import java.util.ArrayList;
import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final List<RewardBean> mLists = new ArrayList<>();

    public void setList(List<RewardBean> list) {
        mLists.clear();
        append(list);
    }

    /**
     * Appending to an empty list triggers a full refresh; otherwise a range insert starts at the
     * old size. For example, an old size of 8 with 2 new records gives start 8 and count 2.
     */
    public void append(List<RewardBean> list) {
        final int startPos = mLists.size();
        mLists.addAll(list);
        if (startPos <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(startPos, list.size());
        }
    }

    public void clear() {
        mLists.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mLists.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final RewardListView view = new RewardListView(context);
        return new IViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's item view is the RewardListView created in onCreateViewHolder, so it can be
        // cast directly and refilled for each position.
        RewardListView view = (RewardListView) holder.itemView;
        view.bindData(mLists.get(position));
    }
}

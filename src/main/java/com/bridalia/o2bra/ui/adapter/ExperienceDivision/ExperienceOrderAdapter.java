/*
 * Lists OrderBean records in a RecyclerView, with each row an ExperienceOrderView built in code
 * rather than inflated. setList and append keep mLists in step with the change notifications, and
 * onBindViewHolder hands the record at each position to its view. A row click opens
 * ExperienceOrderActivity with that record's id.
 */
package com.bridalia.o2bra.ui.adapter.ExperienceDivision;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IViewHolder;
import com.bridalia.o2bra.model.OrderBean;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceOrderActivity;
import com.bridalia.o2bra.ui.widget.ExperienceDivision.ExperienceOrderView;

import java.util.ArrayList;
import java.util.List;

public class ExperienceOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<OrderBean> mLists = new ArrayList<>();

    public void setList(List<OrderBean> list) {
        mLists.clear();
        append(list);
    }

    /**
     * An empty list before the call gets a full refresh; otherwise only the added range is
     * reported. For example, 3 existing plus 4 new records gives an insert starting at 3 with a
     * count of 4.
     */
    public void append(List<OrderBean> list) {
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
        final ExperienceOrderView view = new ExperienceOrderView(context);
        final IViewHolder viewHolder = new IViewHolder(view);
        // Attached once per holder. It looks up the record by layout position at click time, so it
        // keeps working after recycling. The parent's context is cast to Activity to start the
        // screen.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int pos = viewHolder.getILayoutPosition();
                ExperienceOrderActivity.intentInto((Activity) context,mLists.get(pos).id);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item view is the ExperienceOrderView itself, so a cast is all that is needed to
        // reach it.
        ExperienceOrderView view = (ExperienceOrderView) holder.itemView;
        view.setData(mLists.get(position));
    }


}

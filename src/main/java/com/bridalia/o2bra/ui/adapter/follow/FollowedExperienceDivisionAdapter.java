/*
 * Shows a list of followed experience venues, with each row a FollowedExperienceDivisionView bound
 * to one GirlBean. setList replaces the content and append adds to it, and both copy the items
 * into mGirlBeans and choose how to notify the RecyclerView. Each row is created once with a
 * follow-button listener and a whole-row listener, and both resolve the GirlBean from the holder's
 * position at tap time. onBindViewHolder then hands that item to the row view.
 */
package com.bridalia.o2bra.ui.adapter.follow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IViewHolder;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.GirlBean;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.ui.widget.follow.FollowedExperienceDivisionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的体验馆.
 */
public class FollowedExperienceDivisionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Either listener may be left null, in which case the matching tap does nothing.
     */
    private OnItemClickListener<GirlBean> mOnItemClickListener;

    private OnFollowButtonClickListener<GirlBean> mOnFollowButtonClickListener;

    /**
     * Backs getItemCount, binding and both click lookups, so it must match what the RecyclerView
     * shows.
     */
    private List<GirlBean> mGirlBeans = new ArrayList<>();

    public void setOnFollowButtonClickListener(OnFollowButtonClickListener<GirlBean> onFollowButtonClickListener) {
        mOnFollowButtonClickListener = onFollowButtonClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * After clear the size is 0, so append here always ends in notifyDataSetChanged.
     */
    public void setList(List<GirlBean> list) {
        mGirlBeans.clear();
        append(list);
    }

    /**
     * Appends and notifies. Holding 4 items and adding 3 announces an insertion of 3 starting at
     * index 4; holding none triggers a full refresh instead. An empty list adds nothing and
     * reports a range of 0, while a null list makes addAll throw.
     */
    public void append(List<GirlBean> list) {
        int curSize = mGirlBeans.size();
        mGirlBeans.addAll(list);
        if (curSize > 0) {
            notifyItemRangeInserted(curSize, list.size());
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Every row uses this one view class regardless of viewType, and it is created in code,
        // not inflated from XML.
        FollowedExperienceDivisionView followedExperienceDivisionView = new FollowedExperienceDivisionView(context);
        // The row view must contain a FollowButton with id followButton, or this cast or the
        // listener call below fails.
        FollowButton followButton = (FollowButton) followedExperienceDivisionView.findViewById(R.id.followButton);

        // Needed because a view built in code has no RecyclerView layout params: it fills the
        // width and wraps its content height.
        followedExperienceDivisionView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final ItemViewHolder holder = new ItemViewHolder(followedExperienceDivisionView);

        // The listener captures the holder, not a position, so a recycled row reports the index it
        // currently shows.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnFollowButtonClickListener != null) {
                    int position = holder.getILayoutPosition();
                    GirlBean girlBean = mGirlBeans.get(position);
                    mOnFollowButtonClickListener.onFollowButtonClick(position, girlBean, (FollowButton) view);
                }
            }
        });

        followedExperienceDivisionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    int position = holder.getILayoutPosition();
                    GirlBean girlBean = mGirlBeans.get(position);
                    mOnItemClickListener.onItemClick(position, girlBean, view);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast only because onCreateViewHolder builds nothing but
        // FollowedExperienceDivisionView.
        final FollowedExperienceDivisionView view = (FollowedExperienceDivisionView) holder.itemView;
        view.bindData(mGirlBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return mGirlBeans.size();
    }

    /**
     * Adds nothing to IViewHolder, which supplies the getILayoutPosition used above.
     */
    static class ItemViewHolder extends IViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}

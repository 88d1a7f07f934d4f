/*
 * Shows a list of followed brands, with each row a FollowedBrandView bound to one Brand. Callers
 * fill it through setList or append, which copy the items into mBrands and pick a change
 * notification. onCreateViewHolder builds each row and wires two click listeners that look up the
 * Brand at the holder's current position, and onBindViewHolder pushes that Brand into the row
 * view.
 */
package com.bridalia.o2bra.ui.adapter.follow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IViewHolder;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Brand;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.ui.widget.follow.FollowedBrandView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的品牌.
 */
public class FollowedBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both listeners may stay null, and a tap is then ignored.
     */
    private OnItemClickListener<Brand> mOnItemClickListener;

    private OnFollowButtonClickListener<Brand> mOnFollowButtonClickListener;

    /**
     * Sole data source for count, binding and click lookups, and click positions index into it
     * directly.
     */
    private List<Brand> mBrands = new ArrayList<>();

    public void setOnFollowButtonClickListener(OnFollowButtonClickListener<Brand> onFollowButtonClickListener) {
        mOnFollowButtonClickListener = onFollowButtonClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Clearing first drops the size to 0, so the following append always does a full refresh.
     */
    public void setList(List<Brand> list) {
        mBrands.clear();
        append(list);
    }

    /**
     * Copies the items in and notifies. With 10 rows held and 5 added, rows 10 to 14 are announced
     * as inserted; when nothing was held, the whole set is refreshed. A null list makes addAll
     * throw.
     */
    public void append(List<Brand> list) {
        int curSize = mBrands.size();
        mBrands.addAll(list);
        if (curSize > 0) {
            notifyItemRangeInserted(curSize, list.size());
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // viewType is not consulted: every row is the same view, built in code rather than
        // inflated.
        FollowedBrandView followedBrandView = new FollowedBrandView(context);
        FollowButton followButton = (FollowButton) followedBrandView.findViewById(R.id.followButton);

        // Set explicitly because the view is not inflated against parent: full width, height from
        // its content.
        followedBrandView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final ItemViewHolder holder = new ItemViewHolder(followedBrandView);

        // Attached once per holder, it reads the position at tap time, so it stays correct after
        // the holder is rebound to another row.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnFollowButtonClickListener != null) {
                    int position = holder.getILayoutPosition();
                    Brand brand = mBrands.get(position);
                    mOnFollowButtonClickListener.onFollowButtonClick(position, brand, (FollowButton) view);
                }
            }
        });

        followedBrandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    int position = holder.getILayoutPosition();
                    Brand brand = mBrands.get(position);
                    mOnItemClickListener.onItemClick(position, brand, view);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FollowedBrandView rows.
        final FollowedBrandView view = (FollowedBrandView) holder.itemView;
        view.bindData(mBrands.get(position));
    }

    @Override
    public int getItemCount() {
        return mBrands.size();
    }

    /**
     * Extends IViewHolder to get getILayoutPosition, which the click listeners use as the list
     * index.
     */
    static class ItemViewHolder extends IViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}

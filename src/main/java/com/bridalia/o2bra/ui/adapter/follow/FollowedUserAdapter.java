/*
 * Shows a list of followed users, with each row a FollowerView bound to one User. setList and
 * append copy the caller's items into mUsers and send either a range insert or a full refresh.
 * onCreateViewHolder creates a row and attaches a follow-button listener and a row listener, both
 * of which fetch the User at the holder's current position. onBindViewHolder binds that User into
 * the row.
 */
package com.bridalia.o2bra.ui.adapter.follow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IViewHolder;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.ui.widget.follow.FollowerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的用户.
 */
public class FollowedUserAdapter extends RecyclerView.Adapter {

    /**
     * Null listeners are allowed, and taps are then dropped.
     */
    private OnItemClickListener<User> mOnItemClickListener;

    private OnFollowButtonClickListener<User> mOnFollowButtonClickListener;

    /**
     * Single list behind item count, binding and click lookup, and tap positions index it
     * directly.
     */
    private List<User> mUsers = new ArrayList<>();

    public void setOnFollowButtonClickListener(OnFollowButtonClickListener<User> onFollowButtonClickListener) {
        mOnFollowButtonClickListener = onFollowButtonClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Clearing empties the list first, so append always refreshes everything here.
     */
    public void setList(List<User> list) {
        mUsers.clear();
        append(list);
    }

    /**
     * Adds the users and notifies. With 20 held and 10 added, an insertion of 10 at index 20 is
     * announced; with none held, the full data set is refreshed. Passing null makes addAll throw.
     */
    public void append(List<User> list) {
        int curSize = mUsers.size();
        mUsers.addAll(list);
        if (curSize > 0) {
            notifyItemRangeInserted(curSize, list.size());
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // One view type only: viewType is ignored, and the row is built in code.
        FollowerView followerView = new FollowerView(context);
        FollowButton followButton = (FollowButton) followerView.findViewById(R.id.followButton);

        // Gives the code-built row full width and content height, since no parent was used to
        // inflate it.
        followerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final ItemViewHolder holder = new ItemViewHolder(followerView);

        // Created once per holder and reads the holder's position at tap time, so it follows the
        // holder through recycling.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnFollowButtonClickListener != null) {
                    int position = holder.getILayoutPosition();
                    User user = mUsers.get(position);
                    mOnFollowButtonClickListener.onFollowButtonClick(position, user, (FollowButton) view);
                }
            }
        });

        followerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    int position = holder.getILayoutPosition();
                    User user = mUsers.get(position);
                    mOnItemClickListener.onItemClick(position, user, view);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is valid because every holder is created around a FollowerView.
        final FollowerView view = (FollowerView) holder.itemView;
        view.bindData(mUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    /**
     * Only exists to expose getILayoutPosition from IViewHolder to the click listeners.
     */
    static class ItemViewHolder extends IViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Shows recommended GirlBean entries in a RecyclerView, each row with an avatar, name, bust size,
 * fan count and a follow button. setList replaces the contents and append adds to them; both
 * change mList and then call notifyDataSetChanged. Rows are made by a private helper that attaches
 * the row click once, and are filled by bindView, which uses fallbacks for empty text and maps
 * follow_status to a FollowButton state. Clicks go to the optional OnItemClickListener and
 * OnLikeClickListener set by the caller.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.GirlBean;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.base.OnLikeClickListener;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecommentEdAdapter
 * 推荐达人
 */

public class RecommentEdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setList clears it and append copies the given entries in, so the
     * caller's list object is not kept.
     */
    List<GirlBean> mList = new ArrayList<GirlBean>();
    private Context context;
    private DisplayImageOptions mOptions;
    private OnItemClickListener mItemClickListener;
    private OnLikeClickListener mLikeClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setOnLikeClickListener(OnLikeClickListener mLikeClickListener) {
        this.mLikeClickListener = mLikeClickListener;
    }

    public RecommentEdAdapter(Context context) {
        this.context = context;
        // Every avatar load uses these options. Images are cached in memory and on disk, and the
        // view is reset before each load so a recycled row does not show the previous avatar. The
        // default avatar appears for a failed load or an empty URI.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)// 是否緩存都內存中
                .cacheOnDisk(true)// 是否緩存到sd卡上
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.ic_user_avatar_default)
                .showImageForEmptyUri(R.drawable.ic_user_avatar_default)
                .build();
    }

    /**
     * Clearing first and then delegating to append raises only one notifyDataSetChanged per
     * replacement.
     */
    public void setList(List<GirlBean> list) {
        mList.clear();
        append(list);

    }

    public void append(List<GirlBean> list) {
        // addAll throws on a null list, so callers must pass a list, even if it is empty.
        mList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return onCreateViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        bindView((RecommentEdAdapter.ViewHolder) holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void bindView(ViewHolder holder, GirlBean bean, int position) {
        // An empty or missing name gives a blank label, the bust size falls back to "-", and the
        // fan count falls back to "0".
        if (StrUtils.isNullStr(bean.getName())) {
            holder.tvName.setText("");
        } else {
            holder.tvName.setText(bean.getName());
        }

        if (StrUtils.isNullStr(bean.getBust_size())) {
            holder.tvCup.setText("-");
        } else {
            holder.tvCup.setText(bean.getBust_size());
        }
        if (StrUtils.isNullStr(bean.getFans_count())) {
            holder.tvFunsCount.setText("0");
        } else {
            holder.tvFunsCount.setText(bean.getFans_count());
        }
        // ImageUtils.judgeUrl turns the avatar value into the URL to load, and mOptions supplies
        // the default image when loading fails.
        ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(bean.getAvatar()), holder.ivAvatar, mOptions);
        String follow_status = bean.getFollow_status();
        // Status "1" maps to FOLLOWED and "3" to FOLLOW_EACH_OTHER; any other value, e.g. "2",
        // shows the plain FOLLOW state. equals is called on follow_status, so it must be non-null.
        if (follow_status.equals("1")) {
            holder.followButton.setStatus(FollowButton.Status.FOLLOWED);
        } else if (follow_status.equals("3")) {
            holder.followButton.setStatus(FollowButton.Status.FOLLOW_EACH_OTHER);
        } else {
            holder.followButton.setStatus(FollowButton.Status.FOLLOW);
        }
        // Each bind replaces the listener, so the button reports this bind's position and bean
        // together with the button itself.
        holder.followButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mLikeClickListener != null) {
                    mLikeClickListener.onLikeClick(position, mList.get(position),holder.followButton);
                }
            }
        });


    }


    private ViewHolder onCreateViewHolder(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recomment_ed, null);
        final ViewHolder holder = new ViewHolder(view);
        // Attached once per holder. The position is read at click time with getAdapterPosition, so
        // it matches the current list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getAdapterPosition();
                // NO_POSITION means the holder has no current adapter position, and the click is
                // then dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mItemClickListener != null) {
                    GirlBean item = mList.get(position);
                    mItemClickListener.onItemClick(position, item, v);
                }
            }
        });

        return holder;
    }

    /**
     * Holds the row's views, which are looked up once when the holder is created.
     */
    public class ViewHolder extends IViewHolder {
        private CircleImageView ivAvatar;
        private TextView tvName;
        private TextView tvCup;
        private TextView tvFunsCount;
        private FollowButton followButton;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvCup = (TextView) itemView.findViewById(R.id.tv_cup);
            tvFunsCount = (TextView) itemView.findViewById(R.id.tv_funs);
            followButton = (FollowButton) itemView.findViewById(R.id.follow_button);
            ivAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
        }

    }
}

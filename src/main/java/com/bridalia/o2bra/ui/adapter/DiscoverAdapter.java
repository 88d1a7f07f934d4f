/*
 * Feeds a RecyclerView of topic cards from a list the adapter owns, replaced by setList or
 * extended by append, and each call redraws every item. Each card shows the topic title, view and
 * comment counts, one featured comment with its author or an anonymous placeholder, the editor's
 * name, and the comment's like count and state. Taps open the user, comment or topic screen, send
 * like toggles to an AddreCallBack, or report the whole item to an optional OnItemClickListener.
 * Card background and padding depend on whether the context's string form names MyTopicActivity.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.TopicBean;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicDetailActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.feed.viewholder.FeedViewHolder;
import com.bridalia.o2bra.ui.widget.CheckableRelativeLayout;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter. setList and append copy the given elements in with addAll, so later
     * changes to the caller's list do not show until it is passed again.
     */
    private List<TopicBean> mList = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private Context context;
    private AddreCallBack callBack;

    /**
     * May stay null; the item click handler checks for that before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    // imageLoader 头像显示选项
    private DisplayImageOptions mOptions;

    public class TopicViewHolder extends FeedViewHolder {
        private TextView tvTitle;
        private TextView tvLookCount;
        private TextView tvPartakeCount;
        private TextView tvName;
        private TextView tvTopicContent;
        private TextView tvLikeCount;
        private TextView tvByName;
        private CircleImageView ivAvatar;
        private LinearLayout llComment;
        private RelativeLayout rlTopic;
        private LinearLayout llBg;
        private CheckableRelativeLayout likeRl;
        private LinearLayout llParent;

        public TopicViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_hot_topic_title);
            tvLookCount = (TextView) view.findViewById(R.id.tv_topic_look_count);
            tvPartakeCount = (TextView) view.findViewById(R.id.tv_topic_partake_count);
            tvName = (TextView) view.findViewById(R.id.tv_topic_user_name);
            tvTopicContent = (TextView) view.findViewById(R.id.tv_topic_content);
            tvLikeCount = (TextView) view.findViewById(R.id.tv_topic_like_count);
            tvByName = (TextView) view.findViewById(R.id.tv_by_name);
            ivAvatar = (CircleImageView) view.findViewById(R.id.iv_topic_user_avater);
            llComment = (LinearLayout) view.findViewById(R.id.ll_comment);
            rlTopic = (RelativeLayout) view.findViewById(R.id.rl_topic);
            llBg = (LinearLayout) view.findViewById(R.id.ll_bg);
            likeRl = (CheckableRelativeLayout) view.findViewById(R.id.rl_like);
            llParent = (LinearLayout) view.findViewById(R.id.ll_parent);
        }
    }

    public DiscoverAdapter(Context context, AddreCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        // Resetting the view before loading keeps a recycled avatar from showing the previous
        // user's image while the new one loads. The default avatar is used when loading fails or
        // the URI is empty.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.ic_user_avatar_default)
                .showImageForEmptyUri(R.drawable.ic_user_avatar_default)
                .build();
    }

    /**
     * Clears and refills the list, then calls notifyDataSetChanged once through append.
     */
    public void setList(List<TopicBean> list) {
        mList.clear();
        append(list);
    }

    public void append(List<TopicBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so viewType is ignored and every holder is a TopicViewHolder.
        // That is what makes the cast in onBindViewHolder hold.
        return onCreateTopicViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopicView((TopicViewHolder) holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void bindTopicView(final TopicViewHolder viewHolder, final TopicBean bean, final int position) {

        // getComment() and getUser() are read before the anonymity check, so both must be non-null
        // even for anonymous comments.
        boolean is_anonymous = bean.getComment().is_anonymous();
        String avatar = bean.getComment().getUser().getAvatar();
        viewHolder.tvTitle.setText(bean.getTitle());
        viewHolder.tvLookCount.setText(bean.getViews_count() + "");
        viewHolder.tvPartakeCount.setText(bean.getComments_count() + "");
        viewHolder.tvTopicContent.setText(bean.getComment().getContent());
        // The pending avatar load is cancelled so an earlier load for this recycled holder cannot
        // replace the placeholder. The avatar is disabled so a touch on it does not open the user
        // screen.
        if (is_anonymous) {
            viewHolder.tvName.setText("匿名");
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.ivAvatar);
            viewHolder.ivAvatar.setImageResource(R.drawable.private_head);
            viewHolder.ivAvatar.setEnabled(false);
        } else {
            viewHolder.tvName.setText(bean.getComment().getUser().getName());
            String s = ImageUtils.judgeUrl(avatar);
            ImageLoader.getInstance().displayImage(s, viewHolder.ivAvatar, mOptions);
            // Re-enabled because the holder may have been disabled while bound to an anonymous
            // comment.
            viewHolder.ivAvatar.setEnabled(true);

        }
        viewHolder.tvByName.setText(bean.getEditor().getName());
        viewHolder.tvLikeCount.setText(bean.getComment().getLikes_count() + "");
        viewHolder.likeRl.setChecked(bean.getComment().getIs_liked());
        viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.startActivity(context, bean.getComment().getUser());
            }
        });

        viewHolder.likeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice uses the layout's checked state at tap time, not the bound data. The
                // adapter does not toggle the layout itself, so the callback receives it to
                // update.
                if (viewHolder.likeRl.isChecked()) {
                    callBack.nolove(bean, viewHolder.tvLikeCount, position, viewHolder.likeRl);

                } else {
                    callBack.love(bean, viewHolder.tvLikeCount, position, viewHolder.likeRl);
                }
            }
        });

        viewHolder.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment screen with both the topic id and the featured comment's id.
                TopicCommentActivity.start(context, bean.getId(), bean.getComment().getId());
            }
        });
        viewHolder.rlTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopicDetailActivity.start(context, bean.getId(), context.getString(R.string.from_brand));
            }
        });

        // setPadding takes pixel values. On this screen the first card gets a top padding of 12
        // and every later card 18, with a gray background; on other screens all cards get 54 at
        // the sides and 18 at the bottom.
        if (context.toString().contains("MyTopicActivity")) {

            if (position == 0) {
                viewHolder.llParent.setPadding(18, 12, 18, 0);
            } else {
                viewHolder.llParent.setPadding(18, 18, 18, 0);
            }
            viewHolder.llBg.setBackgroundResource(R.drawable.gray_solid);
        } else {
            viewHolder.llBg.setBackgroundResource(R.drawable.iv_discover_topic_bg);
            viewHolder.llParent.setPadding(54, 0, 54, 18);
        }

    }


    public interface AddreCallBack {
        void love(TopicBean mTopic, TextView tv, int position, CheckableRelativeLayout ckv);

        void nolove(TopicBean mTopic, TextView tv, int position, CheckableRelativeLayout ckv);

    }

    /**
     * 主题
     */
    private RecyclerView.ViewHolder onCreateTopicViewHolder(Context context) {
        // Inflated without a parent, so layout params from the item layout's root are not applied.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_discover_hot_topic, null);
        final TopicViewHolder holder = new TopicViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up when the item is tapped rather than captured here,
                // because the same holder is bound to different rows over time.
                int pos = holder.getILayoutPosition();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(pos, mList.get(pos), view);
                }
            }
        });
        return holder;
    }

}

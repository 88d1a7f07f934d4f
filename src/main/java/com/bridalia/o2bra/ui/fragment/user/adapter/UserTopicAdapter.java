/*
 * Lists feed items in a RecyclerView, each a topic paired with one answer comment, and handles
 * taps on three parts of each row. Click listeners are attached once per holder in
 * onCreateViewHolder and look up the feed by the holder's current adapter position at tap time. A
 * recycled holder therefore acts on whatever item it now shows. Like taps go to
 * OnLikeClickListener with the comment id, and the caller reports the result through agreeAnswer,
 * which updates the liked flag and count and redraws that row. Comment and topic taps go to the
 * presenter; the topic tap first raises the view count shown locally.
 */
package com.bridalia.o2bra.ui.fragment.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.CommentBean;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.ui.fragment.user.contract.UserTopicContract;
import com.bridalia.o2bra.ui.widget.CheckableRelativeLayout;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;

import java.util.List;

public class UserTopicAdapter extends RecyclerView.Adapter<UserTopicAdapter.TopicHolder> {
    
    /**
     * Kept by reference, not copied; changes to it from outside need the matching notify calls.
     */
    private List<Feed> mFeeds;
    private OnLikeClickListener mListener;
    private UserTopicContract.Presenter mPresenter;
    
    /**
     * Finds the first feed whose comment id equals answerId, sets its liked flag and moves the
     * count by one: "5" becomes "6" when agreeType is true and "4" when false. A missing or
     * non-digit count is taken as 0 first. Only the matching row is redrawn and the loop stops
     * there; an unknown id changes nothing.
     */
    public void agreeAnswer(String answerId, boolean agreeType) {
        for (Feed feed : mFeeds) {
            if(feed.getComment().getId().equals(answerId)){
                feed.getComment().setIs_liked(agreeType);
                int  count = 0;
                if (!TextUtils.isEmpty(feed.getComment().getLikes_count())
                        && TextUtils.isDigitsOnly(feed.getComment().getLikes_count())) {
                    count = Integer.parseInt(feed.getComment().getLikes_count());
                }
                if(agreeType){//赞同数量加一
                    feed.getComment().setLikes_count((count + 1)+"");
                }else{//赞同数量减一
                    feed.getComment().setLikes_count((count - 1)+"");
                }
                notifyItemChanged(mFeeds.indexOf(feed));
                break;
            }
        }

    }

    public UserTopicAdapter(List<Feed> feeds, UserTopicContract.Presenter presenter){
        mFeeds = feeds;
        mPresenter = presenter;
    }
    public void setLikeClickListener(OnLikeClickListener listener) {
        mListener = listener;
    }
    
    public interface OnLikeClickListener {
        
        /**
         * Receives the like view, its adapter position and the comment id of that row.
         */
        void onLike(CheckableRelativeLayout view, int position, String id);
    }
    
    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_hot_topic, parent, false);
        final TopicHolder holder =  new TopicHolder(view);
        holder.likeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION when the row no longer maps to an item,
                // for example after a removal, and the tap is then ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Feed feed = mFeeds.get(holder.getAdapterPosition());
                if (mListener != null) {
                    // Nothing changes locally here; the liked flag and count change only when
                    // agreeAnswer is called.
                    mListener.onLike(holder.likeRl, holder.getAdapterPosition(),feed.getComment().getId());
                }
            }
        });
        holder.llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Feed feed = mFeeds.get(holder.getAdapterPosition());
                // Opens the answer detail using both the topic id and the comment id.
                mPresenter.onShowAnswerDetail(feed.getId(),feed.getComment().getId());
            }
        });
        holder.rlTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Feed feed = mFeeds.get(holder.getAdapterPosition());
                // The view count is stored as a string, so it is parsed, incremented and written
                // back: "41" becomes "42". The row text is set directly, without
                // notifyItemChanged, before the topic detail opens.
                int viewCount = Integer.valueOf(feed.getViewCount());
                feed.setViewCount(String.valueOf(++viewCount));
                holder.lookCount.setText(feed.getViewCount());


                mPresenter.onShowTopicDetail(feed.getId());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        Feed feed = mFeeds.get(position);
        // Anonymous comments show a fixed name and a placeholder avatar in place of the
        // commenter's.
        boolean anonymous = feed.getComment().is_anonymous();
        holder.title.setText(feed.getTitle());
        holder.lookCount.setText(""+feed.getViewCount());
        holder.partakeCount.setText(""+feed.getCommentsCount());
        holder.topicContent.setText(feed.getComment().getContent());
        String url = feed.getComment().getUser().getAvatar();
        if (anonymous) {
            holder.name.setText("匿名");
            // Cancels any pending avatar load on this recycled view, so a late image for a
            // previously bound item can't replace the placeholder.
            ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
            holder.avatar.setImageResource(R.drawable.private_head);
        }else{
            String userImg = ImageUtils.judgeUrl(url);
            holder.name.setText(feed.getComment().getUser().getName());
            ImageLoader.getInstance().displayImage(userImg,holder.avatar, ImageDisplayUtils.AVATAR);
        }
        holder.byName.setText(feed.getEditor().getName());
        holder.likeCount.setText(feed.getComment().getLikes_count()+"");
        // Checked state is set on every bind, so a recycled row doesn't keep another item's like
        // state.
        holder.likeRl.setChecked(feed.getComment().getIs_liked());
    }

    @Override
    public int getItemCount() {
        return mFeeds.size();
    }

    /**
     * Looks up each row's views once when the holder is created, so binding and the click
     * listeners reuse them.
     */
    class TopicHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView lookCount;
        TextView partakeCount;
        TextView name;
        TextView topicContent;
        TextView likeCount;
        TextView byName;
        CircleImageView avatar;
        LinearLayout llComment;
        RelativeLayout rlTopic;
        LinearLayout llBg;
        CheckableRelativeLayout likeRl;
        public TopicHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_hot_topic_title);
            lookCount = (TextView)itemView.findViewById(R.id.tv_topic_look_count);
            partakeCount = (TextView)itemView.findViewById(R.id.tv_topic_partake_count);
            name = (TextView)itemView.findViewById(R.id.tv_topic_user_name);
            topicContent = (TextView)itemView.findViewById(R.id.tv_topic_content);
            likeCount =(TextView) itemView.findViewById(R.id.tv_topic_like_count);
            byName = (TextView)itemView.findViewById(R.id.tv_by_name);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_topic_user_avater);
            llComment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
            rlTopic = (RelativeLayout) itemView.findViewById(R.id.rl_topic);
            llBg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            likeRl = (CheckableRelativeLayout) itemView.findViewById(R.id.rl_like);
        }
    }
}

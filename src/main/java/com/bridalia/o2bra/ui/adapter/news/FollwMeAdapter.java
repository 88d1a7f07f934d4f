/*
 * Feeds a RecyclerView with FollwMe notifications, choosing a custom view by the item's type code.
 * Type 20 gets NewsLikeExperienceReportView, 21 gets NewsLikeAnswerView, 22 gets
 * NewsReportAnswerView, and 23 to 25 share NewsLikeYouView; any other code gets a hidden
 * placeholder. Each creator gives the view shared margins, wraps it in a FeedViewHolder and
 * attaches click listeners. Those listeners resolve the FollwMe at the holder's position at click
 * time and open report detail, topic comment, user or experience division screens. Binding
 * forwards the item to the view's bindData and then resets the row's top margin.
 */
package com.bridalia.o2bra.ui.adapter.news;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.CommentBean;
import com.bridalia.o2bra.model.FollwMe;
import com.bridalia.o2bra.model.ReportBean;
import com.bridalia.o2bra.model.Topic;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceDivisionDetailsActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceReportDetailsActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.feed.viewholder.FeedViewHolder;
import com.bridalia.o2bra.ui.adapter.feed.viewholder.IllegalViewHolder;
import com.bridalia.o2bra.ui.widget.news.NewsLikeAnswerView;
import com.bridalia.o2bra.ui.widget.news.NewsLikeExperienceReportView;
import com.bridalia.o2bra.ui.widget.news.NewsLikeYouView;
import com.bridalia.o2bra.ui.widget.news.NewsReportAnswerView;

import java.util.ArrayList;
import java.util.List;

public class FollwMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Final and owned by the adapter. Callers' lists are copied into it, never adopted.
     */
    private final List<FollwMe> mFeeds = new ArrayList<>();

    public void setList(List<FollwMe> lists) {
        mFeeds.clear();
        append(lists);
    }

    /**
     * The old size becomes the insert offset. For example, 5 items plus 3 gives
     * notifyItemRangeInserted(5, 3). Appending to an empty list, including after setList's clear,
     * triggers a full refresh.
     */
    public void append(List<FollwMe> lists) {
        final int start = mFeeds.size();
        mFeeds.addAll(lists);
        if (start > 0) {
            notifyItemRangeInserted(start, lists.size());
        } else {
            notifyDataSetChanged();
        }
    }


    public void clear() {
        mFeeds.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mFeeds.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item maps to 0, which falls to the placeholder holder. An index out of range
        // still throws from get.
        FollwMe follwMe = mFeeds.get(position);
        return mFeeds == null || follwMe == null ? 0 : follwMe.getType();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        // Types 23, 24 and 25 share one creator that receives viewType, so the click listener can
        // branch on the type the holder was built for.
        switch (viewType) {
            case 20:
                return onCreateNewsFollwYou(context);
            case 21:
                return onCreateMeFollowTo(context);
            case 22:
                return onCreateMeReport(context);
            case 23:
            case 24:
            case 25:
                return onCreateMeFollwLoveOrLike(context, viewType);
            default:
                return onCreateIllegalViewHolder(context);

        }
    }

    /**
     * @Title 经验报告点赞
     */
    private RecyclerView.ViewHolder onCreateNewsFollwYou(final Context context) {
        NewsLikeExperienceReportView newsLikeExperienceReportView = new NewsLikeExperienceReportView(context);
        newsLikeExperienceReportView.setLayoutParams(generateLayoutParams(context));

        final FeedViewHolder feedViewHolder = new FeedViewHolder(newsLikeExperienceReportView);

        newsLikeExperienceReportView.setExperienceOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is looked up at click time, so the id follows the item currently
                // shown in this row.
                int position = feedViewHolder.getILayoutPosition();
                ReportBean item = mFeeds.get(position).getReport();
                ExperienceReportDetailsActivity.intentInto(context, item.getId());
            }
        });
        newsLikeExperienceReportView.setUserInfoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUserActivity(feedViewHolder, context);
            }
        });


        return feedViewHolder;

    }

    /**
     * @Title 美巢推荐的回复
     */
    private RecyclerView.ViewHolder onCreateMeFollowTo(final Context context) {
        final NewsLikeAnswerView newsLikeAnswerView = new NewsLikeAnswerView(context);
        newsLikeAnswerView.setLayoutParams(generateLayoutParams(context));
        final FeedViewHolder feedViewHolder = new FeedViewHolder(newsLikeAnswerView);

        // Opens the topic comment screen using the item's comment, through
        // startTopicCommentReActivity.
        newsLikeAnswerView.setLikeInfoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTopicCommentReActivity(feedViewHolder, context);
            }
        });
        newsLikeAnswerView.setUserInfoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUserActivity(feedViewHolder, context);
            }
        });
        return feedViewHolder;

    }

    /**
     * @Title 我为经验分享的回复
     */
    private RecyclerView.ViewHolder onCreateMeReport(final Context context) {
        final NewsReportAnswerView newsReportAnswerView = new NewsReportAnswerView(context);
        newsReportAnswerView.setLayoutParams(generateLayoutParams(context));
        final FeedViewHolder feedViewHolder = new FeedViewHolder(newsReportAnswerView);
        // Uses startTopicCommentActivity, which reads getComment_to rather than getComment.
        newsReportAnswerView.setReportOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTopicCommentActivity(feedViewHolder, context);
            }
        });

        newsReportAnswerView.setUserInfoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUserActivity(feedViewHolder, context);
            }
        });
        return feedViewHolder;
    }

    /**
     * @Title 跟随我或给我点赞
     */
    private RecyclerView.ViewHolder onCreateMeFollwLoveOrLike(final Context context, final int viewType) {

        final NewsLikeYouView newsLikeYouView = new NewsLikeYouView(context);
        newsLikeYouView.setLayoutParams(generateLayoutParams(context));
        final FeedViewHolder feedViewHolder = new FeedViewHolder(newsLikeYouView);

        newsLikeYouView.setUserInfoOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = feedViewHolder.getILayoutPosition();
                // viewType is fixed per holder, since holders are only reused for the same type.
                // Type 23 opens the user. Types 24 and 25 open experience division details with
                // the same report id, differing only in the source string passed. The cast
                // requires the context to be an Activity; any other context throws
                // ClassCastException.
                switch (viewType) {
                    case 23:
                        startUserActivity(feedViewHolder, context);
                        break;
                    case 24:
                        FollwMe item = mFeeds.get(position);

                        // Concatenating with the empty string turns report_id into the String the
                        // method takes.
                        ExperienceDivisionDetailsActivity.intentInto((Activity) context, "" + item.getObj().report_id, context.getString(R.string.from_lookbook));
                        break;
                    case 25:
                        FollwMe bean = mFeeds.get(position);

                        ExperienceDivisionDetailsActivity.intentInto((Activity) context, "" + bean.getObj().report_id, context.getString(R.string.from_notic));
                        break;

                }

            }
        });

        return feedViewHolder;

    }


    /**
     * @param feedViewHolder 美巢推荐的跳转
     */
    private void startTopicCommentReActivity(FeedViewHolder feedViewHolder, Context context) {
        // Navigation needs both a topic and a comment; if either is missing, the click does
        // nothing.
        int position = feedViewHolder.getILayoutPosition();
        FollwMe newsBean = mFeeds.get(position);
        Topic topic = newsBean.getTopic();
        CommentBean comment = newsBean.getComment();


        if (comment != null && topic != null) {
            TopicCommentActivity.start(context, topic.getId(), comment.getId());

        }


    }

    /**
     * @param feedViewHolder 我为经验分享的回复的跳转
     */
    private void startTopicCommentActivity(FeedViewHolder feedViewHolder, Context context) {
        int position = feedViewHolder.getILayoutPosition();
        FollwMe newsBean = mFeeds.get(position);
        Topic topic = newsBean.getTopic();
        // Uses the comment this item replies to, unlike startTopicCommentReActivity, which uses
        // getComment.
        CommentBean comment = newsBean.getComment_to();


        if (comment != null && topic != null) {
            TopicCommentActivity.start(context, topic.getId(), comment.getId());

        }


    }


    /**
     * @Title 用户信息的跳转
     */
    private void startUserActivity(FeedViewHolder feedViewHolder, Context context) {
        int position = feedViewHolder.getILayoutPosition();
        FollwMe newsBean = mFeeds.get(position);
        User user = newsBean.getUser();
        CommentBean comment = newsBean.getComment();
        // With no comment the user screen always opens. With a comment it opens only when the
        // comment is not anonymous, so anonymous authors cannot be reached from here.
        if (comment == null) {
            UserDetailActivity.startActivity(context, user);
        } else if (comment != null) {
            if (!comment.getAnonymous()) {
                UserDetailActivity.startActivity(context, user);
            }
        }


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FollwMe newsBean = mFeeds.get(position);


        // Placeholder types match no case and bind nothing, but still get the margin adjustment
        // below; their TextView has RecyclerView.LayoutParams, so that cast holds.
        switch (getItemViewType(position)) {

            case 20:
                bindNewsExperience((NewsLikeExperienceReportView) holder.itemView, newsBean);
                break;
            case 21:
                bindNewsAnswer((NewsLikeAnswerView) holder.itemView, newsBean);
                break;
            case 22:
                bindNewsExperience((NewsReportAnswerView) holder.itemView, newsBean);
                break;
            case 23:
            case 24:
            case 25:
                bindNewsLikeYou((NewsLikeYouView) holder.itemView, newsBean);
                break;


        }
        // This runs on every bind because a recycled holder can move between the first row and
        // later rows. It overrides the top margin set by generateLayoutParams.
        View itemView = holder.itemView;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        int dimensionPixelOffset = itemView.getResources().getDimensionPixelOffset(R.dimen.size_12);
        // Integer division of size_12. For example, 12 px gives 4 for the first row and 6 for the
        // others.
        if (position == 0) {
            layoutParams.topMargin = dimensionPixelOffset / 3;
        } else {
            layoutParams.topMargin = dimensionPixelOffset / 2;
        }

    }

    /**
     * @Title 生成view的LayoutParams，统一格式
     */
    private RecyclerView.LayoutParams generateLayoutParams(Context context) {
        // Horizontal margin is size_8 and vertical margin is half of it, with integer division.
        // For example, 8 px gives 8 and 4, and 9 px gives 9 and 4.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        int horizontalMargin = context.getResources().getDimensionPixelOffset(R.dimen.size_8);
        int verticalMargin = context.getResources().getDimensionPixelOffset(R.dimen.size_8) / 2;
        layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

        return layoutParams;


    }


    /**
     * 未知的类型
     */
    private RecyclerView.ViewHolder onCreateIllegalViewHolder(Context context) {
        // The GONE TextView lets unknown types occupy a row without taking visible space or
        // crashing creation.
        final TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        view.setVisibility(View.GONE);
        return new IllegalViewHolder(view);
    }

    /**
     * Each binder only forwards the whole item to the view's bindData. The two bindNewsExperience
     * overloads are told apart by the view class, matching the casts in onBindViewHolder.
     */
    private void bindNewsLikeYou(NewsLikeYouView newsLikeYouView, FollwMe newsBean) {
        newsLikeYouView.bindData(newsBean);
    }

    private void bindNewsExperience(NewsLikeExperienceReportView newsLikeExperienceReportView, FollwMe newsBean) {

        newsLikeExperienceReportView.bindData(newsBean);
    }

    private void bindNewsExperience(NewsReportAnswerView newsReportAnswerView, FollwMe newsBean) {

        newsReportAnswerView.bindData(newsBean);
    }


    private void bindNewsAnswer(NewsLikeAnswerView newsLikeAnswerView, FollwMe newsBean) {

        newsLikeAnswerView.bindData(newsBean);
    }

}

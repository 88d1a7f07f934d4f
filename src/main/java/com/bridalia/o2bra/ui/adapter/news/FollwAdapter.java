/*
 * A RecyclerView adapter for a list of Feed records that turns each record's type code into a
 * custom cell view built in code and binds the record into it. onCreateViewHolder and
 * onBindViewHolder switch on the same type codes, so the cell class built for a type is the class
 * later cast to when binding. Click handlers are attached once per holder when it is created. They
 * look up the record by the holder's position at click time and pass it to whichever of the four
 * stored listener fields is set. setList, append and clear change the one backing list and send
 * the matching RecyclerView change notifications.
 */
package com.bridalia.o2bra.ui.adapter.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.ui.activity.topic.TopicDetailActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedItemViewClickListener;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedProductViewItemClickListener;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedSocialFooterItemViewClickListener;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedTopicItemViewClickListener;
import com.bridalia.o2bra.ui.adapter.feed.viewholder.FeedViewHolder;
import com.bridalia.o2bra.ui.adapter.feed.viewholder.IllegalViewHolder;
import com.bridalia.o2bra.ui.widget.ExperienceDivision.LookExperienceDivisionView;
import com.bridalia.o2bra.ui.widget.feed.FeedAlertNewBrandOnSaleView;
import com.bridalia.o2bra.ui.widget.feed.FeedBuyerRecommendView;
import com.bridalia.o2bra.ui.widget.feed.FeedCollectionView;
import com.bridalia.o2bra.ui.widget.feed.FeedCouponView;
import com.bridalia.o2bra.ui.widget.feed.FeedEditorBlogView;
import com.bridalia.o2bra.ui.widget.feed.FeedExperienceDivisionView;
import com.bridalia.o2bra.ui.widget.feed.FeedExperienceReportView;
import com.bridalia.o2bra.ui.widget.feed.FeedInfoFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedLookBookView;
import com.bridalia.o2bra.ui.widget.feed.FeedProductChannelView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedTopicParticipateView;
import com.bridalia.o2bra.ui.widget.feed.FeedTopicView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.ui.widget.feed.FeedView;
import com.bridalia.o2bra.ui.widget.news.NewsFollwLikeYouView;
import com.bridalia.o2bra.ui.widget.news.NewsLikeAnswerView;
import com.bridalia.o2bra.ui.widget.news.NewsLikeYouView;
import com.bridalia.o2bra.ui.widget.news.NewsTopicView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.L;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its own list of feeds and does no loading itself; callers push data in through setList or
 * append and register listeners through the setters.
 */
public class FollwAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The single backing list, indexed by adapter position in every bind and click handler; it is
     * final, so the list methods change it in place instead of swapping it.
     */
    private final List<Feed> mFeeds;
    /**
     * Each of these listener fields stays null until its setter is called; every handler that
     * reads one checks it for null first, so a click on an unregistered kind does nothing.
     */
    private OnFeedItemViewClickListener mOnFeedItemViewClickListener;
    private OnFeedSocialFooterItemViewClickListener mOnFeedSocialFooterItemViewClickListener;
    private OnFeedTopicItemViewClickListener mOnFeedTopicItemViewClickListener;
    private OnFeedProductViewItemClickListener mOnFeedProductViewItemClickListener;

    public FollwAdapter() {
        mFeeds = new ArrayList<>();
    }

    /**
     * Replaces the contents by clearing and then appending; because the list is empty after the
     * clear, append always takes its notifyDataSetChanged branch here.
     */
    public void setList(List<Feed> datas) {
        mFeeds.clear();
        append(datas);
    }

    /**
     * Appends and picks the lightest notification that is still correct: a full refresh when the
     * list was empty before, otherwise a range insert at the old end. Example: 10 existing feeds
     * plus 5 new ones gives notifyItemRangeInserted(10, 5); appending 5 to an empty list gives
     * notifyDataSetChanged. A null argument fails in addAll before any notification is sent.
     */
    public void append(List<Feed> datas) {
        int originSize = mFeeds.size();
        mFeeds.addAll(datas);
        if (originSize <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(originSize, datas.size());
        }
    }

    /**
     * Empties the list and forces a full refresh so that no holder stays bound to a removed feed.
     */
    public void clear() {
        mFeeds.clear();
        notifyDataSetChanged();
    }

    public void setOnFeedItemViewClickListener(OnFeedItemViewClickListener onFeedItemViewClickListener) {
        mOnFeedItemViewClickListener = onFeedItemViewClickListener;
    }

    public void setOnFeedSocialFooterItemViewClickListener(OnFeedSocialFooterItemViewClickListener onFeedSocialFooterItemViewClickListener) {
        mOnFeedSocialFooterItemViewClickListener = onFeedSocialFooterItemViewClickListener;
    }

    public void setOnFeedTopicItemViewClickListener(OnFeedTopicItemViewClickListener onFeedTopicItemViewClickListener) {
        this.mOnFeedTopicItemViewClickListener = onFeedTopicItemViewClickListener;
    }

    public void setOnFeedProductViewItemClickListener(OnFeedProductViewItemClickListener onFeedProductViewItemClickListener) {
        mOnFeedProductViewItemClickListener = onFeedProductViewItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mFeeds.size();
    }

    /**
     * Uses the feed's own type code as the RecyclerView view type, so all feeds with the same code
     * share recycled holders. A null entry yields 0, and onBindViewHolder skips the margin step
     * for type 0.
     */
    @Override
    public int getItemViewType(int position) {
        Feed Feed = mFeeds.get(position);
        return (mFeeds != null && Feed != null) ? Feed.getType() : 0;
    }

    /**
     * Builds one holder per view type. Each case must build the view class that the matching case
     * in onBindViewHolder casts to, and codes without a case get an IllegalViewHolder that is
     * never bound to data.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        Context context = viewGroup.getContext();
        L.i("adapterlog","viewtype="+type);
        switch (type) {
            case FeedType.TYPE_COLLECTION:
                return onCreateFeedCollectionViewHolder(context);
            case FeedType.TYPE_COUPON:
                return onCreateFeedCouponViewHolder(context);
            case FeedType.TYPE_PRODUCT_CHANNEL:
                return onCreateFeedProductChannelViewHolder(context);
            case FeedType.TYPE_LOOK_BOOK:
                return onCreateFeedLookBookViewHolder(context);
            case FeedType.TYPE_TOPIC:
                return onCreateFeedTopicViewHolder(context);
            case FeedType.TYPE_EDITOR_BLOG:
                return onCreateFeedEditorBlogViewHolder(context);
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                return onCreateFeedExperienceDivisionViewHolder(context);
            case FeedType.TYPE_BUYER_RECOMMEND:
                return onCreateFeedBuyerRecommendViewHolder(context);
            // This type gets a bare TextView with no layout params and no click listener, and
            // bindAppealView leaves it as it is.
            case FeedType.TYPE_APPEAL:
                return onCreateFeedAppealViewHolder(context);
            // The topic-participate code is drawn with NewsTopicView, not
            // FeedTopicParticipateView, and onBindViewHolder casts to NewsTopicView to match.
            case FeedType.TYPE_TOPIC_PARTICIPATE:
                return onCreateNewsTopicViewHolder(context);
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                return onCreateFeedUserExperienceReport(context);
            // The follow code uses NewsFollwLikeYouView, which gets only the whole-item click and
            // no footers.
            case FeedType.TYPE_NEW_FOLLW:
                return onCreateNewsFollwLikeYou(context);
            default:
                return onCreateIllegalViewHolder(context);
        }
    }

    /**
     * Builds a NewsLikeAnswerView cell with the shared margins and only the whole-item click
     * listener; no footers are set up.
     */
    private RecyclerView.ViewHolder onCreateNewsFollwYou(Context context) {
        NewsLikeAnswerView likeAnswerView = new NewsLikeAnswerView(context);
        likeAnswerView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(likeAnswerView);
        initFeedView(holder);
        return holder;

    }

    /**
     * Same construction as onCreateNewsFollwYou: a NewsLikeAnswerView with shared margins and a
     * whole-item click.
     */
    private RecyclerView.ViewHolder onCreateMeFollowTo(Context context) {
        NewsLikeAnswerView likeAnswerView = new NewsLikeAnswerView(context);
        likeAnswerView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(likeAnswerView);
        initFeedView(holder);
        return holder;

    }
    /**
     * Builds a NewsLikeYouView cell with the shared margins and only the whole-item click
     * listener.
     */
    private RecyclerView.ViewHolder onCreateMeFollwLoveOrLike(Context context) {
        NewsLikeYouView youView = new NewsLikeYouView(context);
        youView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(youView);
        initFeedView(holder);
        return holder;

    }
    /**
     * Reads the type again from the current position and casts itemView to the class that
     * onCreateViewHolder built for that type. If the two switches fall out of step, the cast
     * throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Feed Feed = mFeeds.get(position);

        switch (getItemViewType(position)) {
            case FeedType.TYPE_COLLECTION:
                bindCollectionView((FeedCollectionView) holder.itemView, Feed);
                break;
            case FeedType.TYPE_COUPON:
                bindCouponView((FeedCouponView) holder.itemView, Feed);
                break;
            case FeedType.TYPE_PRODUCT_CHANNEL:
                bindProductChannelView((FeedProductChannelView) holder.itemView, Feed);
                break;
            case FeedType.TYPE_LOOK_BOOK:
                bindLookBookView((FeedLookBookView) holder.itemView, Feed);
                break;
            case FeedType.TYPE_TOPIC:
                bindTopicView((FeedTopicView) holder.itemView, Feed);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                bindEditorBlogView((FeedEditorBlogView) holder.itemView, Feed);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                bindExperienceDivisionView((FeedExperienceDivisionView) holder.itemView, Feed);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                bindBuyerRecommendView((FeedBuyerRecommendView) holder.itemView, Feed);
                break;
            case FeedType.TYPE_APPEAL:
                // The appeal cell is an untyped View here because it is a plain TextView, not a
                // feed view.
                bindAppealView(holder.itemView, Feed);
                break;
            case FeedType.TYPE_TOPIC_PARTICIPATE:
                bindNewsTopicView((NewsTopicView) holder.itemView, Feed);
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                bindUserExperienceReportView((FeedExperienceReportView) holder.itemView, Feed);
                break;
            case FeedType.TYPE_NEW_FOLLW:
                bindFollw((NewsFollwLikeYouView) holder.itemView,Feed);
                break;
            // Illegal and unknown types get no data; their inflated placeholder layout is shown as
            // it is.
            default:
                break;
        }

        // Holders are recycled across positions, so the top margin is written on every bind in
        // both branches once the view has layout params. Otherwise a view that moved away from position 0 would keep the smaller
        // gap. Only the top margin changes; side and bottom margins stay as set by
        // generateLayoutParams. Example: if size_12 is 36px, the first item gets 12px on top and
        // every other item gets 18px.
        if (getItemViewType(position) != 0) {
            View viewContent = holder.itemView;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewContent.getLayoutParams();
            // Read from resources on each bind, so it follows the current density and
            // configuration of the view's resources.
            int mTopBottomMargin = viewContent.getResources().getDimensionPixelOffset(R.dimen.size_12);
            if (layoutParams == null) {
                // RecyclerView assigns default params only after the first bind.
            } else if (position == 0) {
                layoutParams.topMargin = mTopBottomMargin / 3;
            } else {
                layoutParams.topMargin = mTopBottomMargin / 2;
            }

        }
    }

    /**
     * Creates a new params object for each cell, so the top-margin edits in onBindViewHolder
     * change only that cell. Width fills the parent and height wraps the content. Example: if
     * size_8 is 24px, the left and right margins are 24px and the top and bottom margins are 12px,
     * and bind later overwrites the top.
     */
    private RecyclerView.LayoutParams generateLayoutParams(Context context) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        int mLeftRightMargin = context.getResources().getDimensionPixelOffset(R.dimen.size_8);
        int mTopBottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.size_8) / 2;
        layoutParams.setMargins(mLeftRightMargin, mTopBottomMargin, mLeftRightMargin, mTopBottomMargin);
        return layoutParams;
    }

    /**
     * Inflated with a null parent, so the layout's root attributes are not turned into layout
     * params; RecyclerView supplies its defaults instead.
     */
    private RecyclerView.ViewHolder onCreateIllegalViewHolder(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_deft, null);
        return new IllegalViewHolder(view);
    }

    /**
     * The two footer init calls on the view come before initFeedSocialFooterView and
     * initFeedInfoFooterView, which fetch those footers from the view and attach listeners to
     * them; keep that order in every cell builder that uses footers.
     */
    private RecyclerView.ViewHolder onCreateFeedCollectionViewHolder(Context context) {
        FeedCollectionView cellView = new FeedCollectionView(context);
        cellView.initFeedInfoFooter();
        cellView.initFeedSocialFooter();
        cellView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(cellView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    private RecyclerView.ViewHolder onCreateFeedCouponViewHolder(Context context) {
        FeedCouponView cellView = new FeedCouponView(context);
        cellView.initFeedInfoFooter();
        cellView.initFeedSocialFooter();
        cellView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(cellView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Like the collection cell, plus initFeedProductChannelView, so a tap on a product inside the
     * channel is reported as a tap on the whole feed.
     */
    private RecyclerView.ViewHolder onCreateFeedProductChannelViewHolder(Context context) {
        FeedProductChannelView cellView = new FeedProductChannelView(context);
        cellView.initFeedInfoFooter();
        cellView.initFeedSocialFooter();
        cellView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(cellView);
        initFeedView(holder);
        initFeedProductChannelView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    private RecyclerView.ViewHolder onCreateFeedLookBookViewHolder(Context context) {
        FeedLookBookView cellView = new FeedLookBookView(context);
        cellView.initFeedInfoFooter();
        cellView.initFeedSocialFooter();
        cellView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(cellView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * A follow cell gets shared margins and the whole-item click only; with no footers built, the
     * footer init methods must not be called for it.
     */
    private RecyclerView.ViewHolder onCreateNewsFollwLikeYou(Context context) {
        NewsFollwLikeYouView likeYouView = new NewsFollwLikeYouView(context);
        likeYouView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(likeYouView);
        initFeedView(holder);
        return holder;

    }

    /**
     * Wires two callbacks besides the whole-item click. The NewsTopicView callback stores the Feed
     * it returns in place of the current one, and a tap on the topic header opens the topic detail
     * screen.
     */
    private RecyclerView.ViewHolder onCreateNewsTopicViewHolder(Context context) {
        NewsTopicView cellView = new NewsTopicView(context);
        cellView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(cellView);
        cellView.addOnClick(new NewsTopicView.AddreCallBack() {
            @Override
            public void onCallBack(Feed feed) {
                // The position is read when the callback fires, not when the holder is created,
                // because the same holder is rebound to other positions as the list scrolls.
                int position = holder.getILayoutPosition();
                mFeeds.set(position, feed);
                // A full refresh rebinds every visible cell from the updated list, including this
                // one.
                notifyDataSetChanged();
            }
        });
        initFeedView(holder);
        cellView.setTopicTopClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getILayoutPosition();
                Feed Feed = mFeeds.get(pos);
                // Uses the parent ViewGroup's context captured at creation, and passes the
                // from_user string resource as the source label for TopicDetailActivity.
                TopicDetailActivity.start(context, Feed.getTopicId(), context.getString(R.string.from_user));
            }
        });
        return holder;
    }

    private RecyclerView.ViewHolder onCreateFeedEditorBlogViewHolder(Context context) {
        FeedEditorBlogView cellView = new FeedEditorBlogView(context);
        cellView.initFeedInfoFooter();
        cellView.initFeedSocialFooter();
        cellView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(cellView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    private RecyclerView.ViewHolder onCreateFeedBuyerRecommendViewHolder(Context context) {
        FeedBuyerRecommendView cellView = new FeedBuyerRecommendView(context);
        cellView.initFeedInfoFooter();
        cellView.initFeedSocialFooter();
        cellView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(cellView);
        initFeedView(holder);
        initFeedBuyerRecommendView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * initProductDesc(0) is called on the report view before its footers are initialised; the rest
     * follows the collection cell pattern.
     */
    private RecyclerView.ViewHolder onCreateFeedUserExperienceReport(Context context) {
        FeedExperienceReportView cellView = new FeedExperienceReportView(context);
        cellView.initProductDesc(0);
        cellView.initFeedInfoFooter();
        cellView.initFeedSocialFooter();
        cellView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(cellView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Here the image listener is attached before initFeedView; image taps go through that
     * listener, and taps elsewhere on the cell go through the whole-item click.
     */
    private RecyclerView.ViewHolder onCreateFeedExperienceDivisionViewHolder(Context context) {
        FeedExperienceDivisionView cellView = new FeedExperienceDivisionView(context);
        cellView.initFeedInfoFooter();
        cellView.initFeedSocialFooter();
        cellView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(cellView);
        initFeedExperienceDivisionView(holder);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    private RecyclerView.ViewHolder onCreateFeedAppealViewHolder(Context context) {
        TextView view = new TextView(context);
        view.setText("情趣");
        return new FeedViewHolder(view);
    }

    /**
     * Topic cells build only a social footer, so initFeedInfoFooterView is not called for them; it
     * would try to use an info footer that was never initialised.
     */
    private RecyclerView.ViewHolder onCreateFeedTopicViewHolder(Context context) {
        FeedTopicView cellView = new FeedTopicView(context);
        cellView.initFeedSocialFooter();
        cellView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(cellView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        return holder;
    }

    /**
     * Builds a FeedTopicParticipateView with the whole-item click plus its four topic
     * sub-listeners from initFeedTopicParticipateView.
     */
    private RecyclerView.ViewHolder onCreateFeedTopicParticipateViewHolder(Context context) {
        FeedTopicParticipateView cellView = new FeedTopicParticipateView(context);
        cellView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(cellView);
        initFeedView(holder);
        initFeedTopicParticipateView(holder);
        return holder;
    }

    /**
     * Builds a FeedAlertNewBrandOnSaleView whose product taps go to the product listener, not to
     * the feed listener.
     */
    private RecyclerView.ViewHolder onCreateFeedAlertNewBrandOnSaleViewHolder(Context context) {
        FeedAlertNewBrandOnSaleView cellView = new FeedAlertNewBrandOnSaleView(context);
        cellView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(cellView);
        initFeedView(holder);
        initFeedAlertNewBrandOnSaleView(holder);
        return holder;
    }

    /**
     * Clears the footer icon by passing null, then routes only the like tap outward, handing over
     * the current feed and the footer view itself; comment and see taps are caught and dropped.
     */
    private void initFeedSocialFooterView(final FeedViewHolder holder) {
        FeedView feedView = (FeedView) holder.itemView;
        FeedSocialFooterView feedSocialFooterView = feedView.getFeedSocialFooterView();
        feedSocialFooterView.setFeedIcon(null);
        final Context context = feedView.getContext();
        feedSocialFooterView.setOnFeedFooterItemClickListener(new FeedSocialFooterView.OnFeedFooterItemClickListener() {
            @Override
            public void onLikeClick(View view) {
                int pos = holder.getILayoutPosition();
                Feed Feed = mFeeds.get(pos);
                if (mOnFeedSocialFooterItemViewClickListener != null) {
                    mOnFeedSocialFooterItemViewClickListener.onLikeClick(Feed, feedSocialFooterView);
                }
            }

            @Override
            public void onCommentClick(View view) {
            }

            @Override
            public void onSeeClick(View view) {

            }
        });

    }

    private void initFeedInfoFooterView(final FeedViewHolder holder) {
        FeedView feedView = (FeedView) holder.itemView;
        FeedInfoFooterView feedInfoFooterView = feedView.getFeedInfoFooterView();
        final Context context = feedView.getContext();
        feedInfoFooterView.setOnEditorNameClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getILayoutPosition();
                Feed feed = mFeeds.get(pos);
                String url = feed.getEditor().getUrl();
                if (!StrUtils.isNullStr(url)&&!StrUtils.isNullStr(url)){
                    if (url.contains("o2bra://user?")) {
                        if(feed.is_anonymous){//匿名用户不跳转
                            return;
                        }
                    }
                    BaseUtils.statrUrl(url,context);
                }
            }
        });

    }

    /**
     * The base click that every feed-style cell gets: it forwards the current position, the feed
     * there and the tapped view to the item listener.
     */
    private void initFeedView(final FeedViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getILayoutPosition();
                Feed Feed = mFeeds.get(pos);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(pos, Feed, v);
                }
            }
        });
    }

    /**
     * An image tap inside the division strip is reported as a tap on the whole feed; the image
     * index and PictureBean from the strip are not passed on, only the tapped view.
     */
    private void initFeedExperienceDivisionView(final FeedViewHolder holder) {
        FeedExperienceDivisionView experienceDivisionView = (FeedExperienceDivisionView) holder.itemView;
        experienceDivisionView.setOnImageClickListener(new LookExperienceDivisionView.OnLookExperienceDivisionItemClickListener() {
            @Override
            public void onLookExperienceDivisionItemClickListener(int position, PictureBean data, View view) {
                int pos = holder.getILayoutPosition();
                Feed Feed = mFeeds.get(pos);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(pos, Feed, view);
                }

            }
        });
    }

    /**
     * A product tap inside the channel becomes an item-view click for the whole feed, with the
     * product's own index and data dropped and only its view passed on.
     */
    private void initFeedProductChannelView(final FeedViewHolder holder) {
        FeedProductChannelView productChannelView = (FeedProductChannelView) holder.itemView;
        productChannelView.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product data, View view) {
                int pos = holder.getILayoutPosition();
                Feed Feed = mFeeds.get(pos);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(pos, Feed, view);
                }
            }
        });
    }

    /**
     * Same forwarding as the product channel: inner product taps arrive at the item listener as
     * taps on the enclosing feed.
     */
    private void initFeedBuyerRecommendView(final FeedViewHolder holder) {
        FeedBuyerRecommendView buyerRecommendView = (FeedBuyerRecommendView) holder.itemView;
        buyerRecommendView.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product data, View view) {
                int pos = holder.getILayoutPosition();
                Feed Feed = mFeeds.get(pos);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(pos, Feed, view);
                }
            }
        });
    }

    /**
     * Sends four separate taps (avatar, title, comment and support) to the topic listener, each
     * with the feed at the holder's current position.
     */
    private void initFeedTopicParticipateView(final FeedViewHolder holder) {
        FeedTopicParticipateView topicParticipateView = (FeedTopicParticipateView) holder.itemView;

        topicParticipateView.setAvatarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getILayoutPosition();
                Feed Feed = mFeeds.get(pos);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicAvatarViewClick(Feed, v);
                }
            }
        });

        topicParticipateView.setTopicTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getILayoutPosition();
                Feed Feed = mFeeds.get(pos);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicTitleViewClick(Feed, v);
                }
            }
        });

        topicParticipateView.setTopicCommentOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getILayoutPosition();
                Feed Feed = mFeeds.get(pos);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicCommentViewClick(Feed, v);
                }
            }
        });

        topicParticipateView.setTopicCommentSupportViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getILayoutPosition();
                Feed Feed = mFeeds.get(pos);
                if (mOnFeedTopicItemViewClickListener != null) {
                    // The support tap passes the whole participate view rather than the tapped
                    // child, so the listener can update that cell directly.
                    mOnFeedTopicItemViewClickListener.onFeedTopicSupportViewClick(Feed, topicParticipateView);
                }
            }
        });
    }

    /**
     * Unlike the other inner-item handlers, this one forwards the product's index within the alert
     * view and its Product data to the product listener, not the feed or its adapter position.
     */
    private void initFeedAlertNewBrandOnSaleView(final FeedViewHolder holder) {
        FeedAlertNewBrandOnSaleView feedAlertNewBrandOnSaleView = (FeedAlertNewBrandOnSaleView) holder.itemView;
        feedAlertNewBrandOnSaleView.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product data, View view) {
                if (mOnFeedProductViewItemClickListener != null) {
                    int feedpos = holder.getILayoutPosition();
                    mOnFeedProductViewItemClickListener.onFeedProductViewItemClick(position, data, view);
                }
            }
        });
    }

    /**
     * Each bind helper hands the Feed to the cell's own bindData; all field mapping lives in the
     * view classes, and the only extra step the adapter does is the margin adjustment after the
     * switch.
     */
    private void bindCollectionView(FeedCollectionView feedCollectionView, Feed Feed) {
        feedCollectionView.bindData(Feed);
    }

    private void bindCouponView(FeedCouponView cellView, Feed Feed) {
        cellView.bindData(Feed);
    }

    private void bindProductChannelView(FeedProductChannelView productChannelView, Feed Feed) {
        productChannelView.bindData(Feed);
    }

    private void bindNewsTopicView(NewsTopicView cellView, Feed Feed) {
        cellView.bindData(Feed);
    }

    private void bindFollw(NewsFollwLikeYouView cellView, Feed Feed) {
        cellView.bindData(Feed);
    }

    private void bindLookBookView(FeedLookBookView lookBookView, Feed Feed) {
        lookBookView.bindData(Feed);
    }

    private void bindEditorBlogView(FeedEditorBlogView lookBookView, Feed Feed) {
        lookBookView.bindData(Feed);
    }

    private void bindExperienceDivisionView(FeedExperienceDivisionView experienceDivisionView, Feed Feed) {
        experienceDivisionView.bindData(Feed);
    }

    private void bindBuyerRecommendView(FeedBuyerRecommendView buyerRecommendView, Feed Feed) {
        buyerRecommendView.bindData(Feed);
    }

    private void bindTopicView(FeedTopicView topicView, Feed Feed) {
        topicView.bindData(Feed);
    }

    private void bindTopicParticipateView(FeedTopicParticipateView topicParticipateView, Feed Feed) {
        topicParticipateView.bindData(Feed);
    }

    private void bindUserExperienceReportView(FeedExperienceReportView userExperienceReport, Feed Feed) {
        userExperienceReport.bindData(Feed);
    }

    /**
     * The appeal cell keeps the fixed text set when it was created, so binding changes nothing.
     */
    private void bindAppealView(View view, Feed Feed) {
    }
}

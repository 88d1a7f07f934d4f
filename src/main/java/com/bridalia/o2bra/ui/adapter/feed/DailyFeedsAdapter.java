/*
 * Turns a list of DailyFeed days into a two-level RecyclerView list. Each day becomes one
 * time-line header row (a group), followed by one row per Feed in that day (its children). The
 * base group adapter maps flat view positions to group and child indexes, and this class supplies
 * the counts, view types, holders and bindings for those indexes. Holders are built once per view
 * type, and their click listeners are attached then. On a click, the listener turns the holder's
 * current position back into its Feed and passes it to whichever external listener was set. Data
 * enters only through setList or append, and both end in fixedNotifyDataSetChanged.
 */
package com.bridalia.o2bra.ui.adapter.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.DailyFeed;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.base.BaseRecyclerViewGroupAdapter;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedBrandAlertCloseViewClickListener;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedItemViewClickListener;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedProductViewItemClickListener;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedSocialFooterItemViewClickListener;
import com.bridalia.o2bra.ui.adapter.feed.callback.OnFeedTopicItemViewClickListener;
import com.bridalia.o2bra.ui.adapter.feed.viewholder.FeedViewHolder;
import com.bridalia.o2bra.ui.adapter.feed.viewholder.IllegalViewHolder;
import com.bridalia.o2bra.ui.adapter.feed.viewholder.TimeLineViewHolder;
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
import com.bridalia.o2bra.ui.widget.feed.FeedTimeLineView;
import com.bridalia.o2bra.ui.widget.feed.FeedTopicParticipateView;
import com.bridalia.o2bra.ui.widget.feed.FeedTopicView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.ui.widget.feed.FeedView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DailyFeedsAdapter extends BaseRecyclerViewGroupAdapter {
    /**
     * There is only one group view type, and getGroupItemViewType always returns TYPE_TIME_LINE to
     * match this single entry.
     */
    private static final Integer[] GROUP_TYPE_ARRAY = {FeedType.TYPE_TIME_LINE};
    /**
     * These are the child view types that onCreateChildViewHolder and onBindChildViewHolder
     * handle. A Feed whose getType() is not listed falls to the default branches: an "Illegal
     * Item" text row on create and a log line on bind. A new type needs an entry here and a case
     * in both switches.
     */
    private static final Integer[] CHILD_TYPE_ARRAY = {
            FeedType.TYPE_COLLECTION, FeedType.TYPE_COUPON, FeedType.TYPE_PRODUCT_CHANNEL,
            FeedType.TYPE_LOOK_BOOK, FeedType.TYPE_TOPIC, FeedType.TYPE_EDITOR_BLOG,
            FeedType.TYPE_EXPERIENCE_DIVISION, FeedType.TYPE_BUYER_RECOMMEND,
            FeedType.TYPE_APPEAL, FeedType.TYPE_TOPIC_PARTICIPATE,
            FeedType.TYPE_USER_EXPERIENCE_REPORT, FeedType.TYPE_ALERT_NEW_BRAND_ON_SALE
    };

    /**
     * Holds one entry per group, and each DailyFeed's getFeeds() list supplies that group's
     * children. setList clears this list instead of replacing it, so the reference returned by
     * getDailyFeeds stays the live list.
     */
    private List<DailyFeed> mDailyFeeds = new ArrayList<DailyFeed>();
    /**
     * All listeners are optional. Each click handler that forwards to one of these fields checks
     * it for null first, so a click arrives with no listener set is dropped.
     */
    private OnFeedItemViewClickListener mOnFeedItemViewClickListener;
    private OnFeedSocialFooterItemViewClickListener mOnFeedSocialFooterItemViewClickListener;
    private OnFeedTopicItemViewClickListener mOnFeedTopicItemViewClickListener;
    private OnFeedProductViewItemClickListener mOnFeedProductViewItemClickListener;
    private OnFeedBrandAlertCloseViewClickListener mOnFeedBrandAlertCloseClickListener;

    /**
     * These are fixed-size list views over the static arrays, handed to the base adapter through
     * the two getters below.
     */
    private List<Integer> mGroupItemTypeCollection;
    private List<Integer> mChildItemTypeCollection;

    public DailyFeedsAdapter() {
        mGroupItemTypeCollection = Arrays.asList(GROUP_TYPE_ARRAY);
        mChildItemTypeCollection = Arrays.asList(CHILD_TYPE_ARRAY);
    }

    /**
     * Replaces the contents by clearing and then appending, so one notify covers both steps. A
     * null argument throws in addAll after the list has already been cleared.
     */
    public void setList(List<DailyFeed> dailyFeeds) {
        mDailyFeeds.clear();
        append(dailyFeeds);
    }

    /**
     * Adds the days after the existing ones without merging. Appending a DailyFeed for a day
     * already present therefore produces a second header row. A null list throws
     * NullPointerException from addAll.
     */
    public void append(List<DailyFeed> dailyFeeds) {
        mDailyFeeds.addAll(dailyFeeds);
        fixedNotifyDataSetChanged();
    }

    public void setOnFeedItemViewClickListener(OnFeedItemViewClickListener listener) {
        this.mOnFeedItemViewClickListener = listener;
    }

    public void setOnFeedSocialFooterItemViewClickListener(
            OnFeedSocialFooterItemViewClickListener listener) {
        this.mOnFeedSocialFooterItemViewClickListener = listener;
    }

    public void setOnFeedTopicItemViewClickListener(OnFeedTopicItemViewClickListener listener) {
        this.mOnFeedTopicItemViewClickListener = listener;
    }

    public void setOnFeedProductViewItemClickListener(
            OnFeedProductViewItemClickListener listener) {
        this.mOnFeedProductViewItemClickListener = listener;
    }

    public void setOnFeedBrandAlertCloseClickListener(
            OnFeedBrandAlertCloseViewClickListener listener) {
        this.mOnFeedBrandAlertCloseClickListener = listener;
    }

    /**
     * Turns a flat adapter position into the Feed shown there. The base class converts the
     * position into a group index and a child index within that group. It is called only from
     * click handlers on child holders, so the position is always a child row's.
     */
    public Feed getChildItem(int viewPosition) {
        return getGroupItem(viewPosition).getFeeds().get(getChildPositionInGroup(viewPosition));
    }

    /**
     * Works for any position, header or child, because only the group part of the mapping is used.
     */
    public DailyFeed getGroupItem(int viewPosition) {
        int groupIndex = getGroupPosition(viewPosition);
        return mDailyFeeds.get(groupIndex);
    }

    /**
     * Returns the internal list itself, not a copy, and changes made through it are not followed
     * by a notify.
     */
    public List<DailyFeed> getDailyFeeds() {
        return mDailyFeeds;
    }

    @Override
    public int getGroupItemCount() {
        return mDailyFeeds.size();
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        // A group's child count is the size of that day's feed list. A DailyFeed whose getFeeds()
        // returns null throws here.
        return mDailyFeeds.get(groupPosition).getFeeds().size();
    }

    @Override
    public int getGroupItemViewType(int groupItemIndex) {
        return FeedType.TYPE_TIME_LINE;
    }

    @Override
    public List<Integer> getGroupItemViewTypeCollection() {
        return mGroupItemTypeCollection;
    }

    @Override
    public List<Integer> getChildItemViewTypeCollection() {
        return mChildItemTypeCollection;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPositionInGroup) {
        // The child type comes straight from the Feed model, so the data decides which holder and
        // view a row gets.
        return mDailyFeeds.get(groupPosition).getFeeds().get(childPositionInGroup).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupItemType) {
        Context context = parent.getContext();
        // Only TYPE_TIME_LINE arrives here, because getGroupItemViewType returns nothing else. The
        // default branch still returns a placeholder holder so the method never returns null.
        switch (groupItemType) {
            case FeedType.TYPE_TIME_LINE:
                return onCreateTimeLineViewHolder(context);
            default:
                return onCreateIllegalViewHolder(context);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int childItemType) {
        Context context = parent.getContext();
        // Each known type builds its own view and wires its clicks once, here. Binding later only
        // pushes data into the view. Unknown types get the plain text placeholder holder.
        switch (childItemType) {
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
            case FeedType.TYPE_APPEAL:
                return onCreateFeedAppealViewHolder(context);
            case FeedType.TYPE_TOPIC_PARTICIPATE:
                return onCreateFeedTopicParticipateViewHolder(context);
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                return onCreateFeedUserExperienceReportViewHolder(context);
            case FeedType.TYPE_ALERT_NEW_BRAND_ON_SALE:
                return onCreateFeedAlertNewBrandOnSaleViewHolder(context);
            default:
                return onCreateIllegalViewHolder(context);

        }
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition) {
        // The type is worked out again from the group index, not read from the holder, so it
        // always matches the type used in onCreateGroupViewHolder.
        int type = getGroupItemViewType(groupPosition);
        switch (type) {
            case FeedType.TYPE_TIME_LINE:
                // This cast holds because onCreateGroupViewHolder built a FeedTimeLineView for
                // this type. The placeholder holder never reaches this branch.
                bindTimeLineView((FeedTimeLineView) holder.itemView, groupPosition);
                break;
            default:
        }

    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition,
            int childPositionInGroup) {
        // The type and the Feed are read at the same indexes. So the cast in each case below
        // matches the view onCreateChildViewHolder built for that type.
        int type = getChildItemViewType(groupPosition, childPositionInGroup);
        Feed feed = mDailyFeeds.get(groupPosition).getFeeds().get(childPositionInGroup);
        switch (type) {
            case FeedType.TYPE_COLLECTION:
                bindCollectionView((FeedCollectionView) holder.itemView, feed);
                break;
            case FeedType.TYPE_COUPON:
                bindCouponView((FeedCouponView) holder.itemView, feed);
                break;
            case FeedType.TYPE_PRODUCT_CHANNEL:
                bindProductChannelView((FeedProductChannelView) holder.itemView, feed);
                break;
            case FeedType.TYPE_LOOK_BOOK:
                bindLookBookView((FeedLookBookView) holder.itemView, feed);
                break;
            case FeedType.TYPE_TOPIC:
                bindTopicView((FeedTopicView) holder.itemView, feed);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                bindEditorBlogView((FeedEditorBlogView) holder.itemView, feed);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                bindExperienceDivisionView((FeedExperienceDivisionView) holder.itemView, feed);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                bindBuyerRecommendView((FeedBuyerRecommendView) holder.itemView, feed);
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                bindUserExperienceReportView((FeedExperienceReportView) holder.itemView, feed);
                break;
            case FeedType.TYPE_ALERT_NEW_BRAND_ON_SALE:
                bindAlertNewBrandOnSale((FeedAlertNewBrandOnSaleView) holder.itemView, feed);
                break;
            // The raw itemView is passed because appeal holders wrap a plain TextView, not a
            // FeedView subclass.
            case FeedType.TYPE_APPEAL:
                bindAppealView(holder.itemView, feed);
                break;
            case FeedType.TYPE_TOPIC_PARTICIPATE:
                bindTopicParticipateView((FeedTopicParticipateView) holder.itemView, feed);
                break;
            default:
                // Unknown types are only logged. Their holder is the placeholder text row, which
                // has nothing to bind.
                Log.i("DailyFeed", "type = " + type + "; feed=" + feed);
        }
    }

    /**
     * Builds shared layout params for card-like feed rows: full width, height set by content, side
     * margins of size_8 and top and bottom margins of half that. For example, if size_8 resolves
     * to 16 px, the margins are 16 px left and right and 8 px top and bottom, so two cards stacked
     * one above the other sit 16 px apart.
     */
    private RecyclerView.LayoutParams generateLayoutParams(Context context) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int left = context.getResources().getDimensionPixelOffset(R.dimen.size_8);
        // Integer division rounds down, so an odd size_8 pixel value loses half a pixel on each
        // side.
        int top = context.getResources().getDimensionPixelOffset(R.dimen.size_8) / 2;
        layoutParams.setMargins(left, top, left, top);
        return layoutParams;
    }

    /**
     * Fallback row for any type without a builder, used by both group and child creation. It has
     * no listeners, so clicks on it are never turned into a Feed.
     */
    private RecyclerView.ViewHolder onCreateIllegalViewHolder(Context context) {
        TextView textView = new TextView(context);
        textView.setText("Illegal Item");
        textView.setLayoutParams(
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        IllegalViewHolder holder = new IllegalViewHolder(textView);
        return holder;

    }

    /**
     * The header row spans the full width, with top and bottom padding from size_12 and no side
     * padding. Its top margin is set per position in bindTimeLineView, not here.
     */
    private RecyclerView.ViewHolder onCreateTimeLineViewHolder(Context context) {
        FeedTimeLineView timeLineView = new FeedTimeLineView(context);
        timeLineView.setLayoutParams(
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        int topBottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.size_12);
        timeLineView.setPadding(0, topBottomPadding, 0, topBottomPadding);
        TimeLineViewHolder holder = new TimeLineViewHolder(timeLineView);
        return holder;
    }

    /**
     * Usual pattern for feed cards. Both footers are created on the view before the holder exists,
     * because initFeedSocialFooterView and initFeedInfoFooterView fetch those footers from the
     * view to attach their listeners.
     */
    private RecyclerView.ViewHolder onCreateFeedCollectionViewHolder(Context context) {
        FeedCollectionView mFeedCollectionView = new FeedCollectionView(context);
        mFeedCollectionView.initFeedInfoFooter();
        mFeedCollectionView.initFeedSocialFooter();
        mFeedCollectionView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder holder = new FeedViewHolder(mFeedCollectionView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Same steps as the collection card: info and social footers, shared margins, then the
     * whole-card click and both footer listeners.
     */
    private RecyclerView.ViewHolder onCreateFeedCouponViewHolder(Context context) {
        FeedCouponView feedCouponView = new FeedCouponView(context);
        feedCouponView.initFeedInfoFooter();
        feedCouponView.initFeedSocialFooter();
        feedCouponView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder holder = new FeedViewHolder(feedCouponView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Also wires product taps inside the channel through initFeedProductChannelView, in addition
     * to the whole-card click and both footers.
     */
    private RecyclerView.ViewHolder onCreateFeedProductChannelViewHolder(Context context) {
        FeedProductChannelView feedProductChannelView = new FeedProductChannelView(context);
        feedProductChannelView.initFeedInfoFooter();
        feedProductChannelView.initFeedSocialFooter();
        feedProductChannelView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder holder = new FeedViewHolder(feedProductChannelView);
        initFeedView(holder);
        initFeedProductChannelView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    private RecyclerView.ViewHolder onCreateFeedLookBookViewHolder(Context context) {
        FeedLookBookView feedLookBookView = new FeedLookBookView(context);
        feedLookBookView.initFeedInfoFooter();
        feedLookBookView.initFeedSocialFooter();
        feedLookBookView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder holder = new FeedViewHolder(feedLookBookView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Topic cards create only the social footer, so only initFeedSocialFooterView is called for
     * them and the info-footer wiring is left out.
     */
    private RecyclerView.ViewHolder onCreateFeedTopicViewHolder(Context context) {
        FeedTopicView feedTopicView = new FeedTopicView(context);
        feedTopicView.initFeedSocialFooter();
        feedTopicView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder holder = new FeedViewHolder(feedTopicView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        return holder;
    }

    /**
     * Follows the same footer-then-holder order as the other cards, so the footer getters return
     * views when the listeners are attached.
     */
    private RecyclerView.ViewHolder onCreateFeedEditorBlogViewHolder(Context context) {
        FeedEditorBlogView feedEditorBlogView = new FeedEditorBlogView(context);
        feedEditorBlogView.initFeedInfoFooter();
        feedEditorBlogView.initFeedSocialFooter();

        feedEditorBlogView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(feedEditorBlogView);

        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Product taps inside the recommendation view are wired separately. They report the whole feed
     * through the item listener, the same as a card tap.
     */
    private RecyclerView.ViewHolder onCreateFeedBuyerRecommendViewHolder(Context context) {
        FeedBuyerRecommendView feedBuyerRecommendView = new FeedBuyerRecommendView(context);
        feedBuyerRecommendView.initFeedInfoFooter();
        feedBuyerRecommendView.initFeedSocialFooter();
        feedBuyerRecommendView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(feedBuyerRecommendView);

        initFeedView(holder);
        initFeedBuyerRecommendView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * The image clicks are wired before the card click. Both forward to the same item listener
     * with the same position and Feed.
     */
    private RecyclerView.ViewHolder onCreateFeedExperienceDivisionViewHolder(Context context) {
        FeedExperienceDivisionView feedExperienceDivisionView = new FeedExperienceDivisionView(
                context);
        feedExperienceDivisionView.initFeedInfoFooter();
        feedExperienceDivisionView.initFeedSocialFooter();
        feedExperienceDivisionView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder holder = new FeedViewHolder(feedExperienceDivisionView);

        initFeedExperienceDivisionView(holder);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Appeal rows are a bare TextView with fixed text, no layout params and no listeners. Binding
     * for this type does nothing.
     */
    private RecyclerView.ViewHolder onCreateFeedAppealViewHolder(Context context) {
        TextView textView = new TextView(context);
        textView.setText("情趣");
        return new FeedViewHolder(textView);
    }

    /**
     * No footers are created for this type, so neither footer init is called. The four
     * topic-specific clicks are wired in initFeedTopicParticipateView.
     */
    private RecyclerView.ViewHolder onCreateFeedTopicParticipateViewHolder(Context context) {
        FeedTopicParticipateView feedTMSignView = new FeedTopicParticipateView(context);
        feedTMSignView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(feedTMSignView);

        initFeedView(holder);
        initFeedTopicParticipateView(holder);
        return holder;
    }

    /**
     * 用户体验报告
     */
    private RecyclerView.ViewHolder onCreateFeedUserExperienceReportViewHolder(
            Context context) {
        // Creates the product description area as well as both footers, then gets the shared
        // margins and the card and footer listeners.
        FeedExperienceReportView feedExperienceReportView = new FeedExperienceReportView(context);
        feedExperienceReportView.initProductDesc(0);
        feedExperienceReportView.initFeedInfoFooter();
        feedExperienceReportView.initFeedSocialFooter();
        feedExperienceReportView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(feedExperienceReportView);

        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Brand alert rows run full width with no side margins and with top and bottom margins of half
     * size_12, unlike generateLayoutParams. No footers are created, so only the card click and the
     * alert's own listeners are wired.
     */
    private RecyclerView.ViewHolder onCreateFeedAlertNewBrandOnSaleViewHolder(
            Context context) {
        FeedAlertNewBrandOnSaleView feedBrandAlertView = new FeedAlertNewBrandOnSaleView(
                context);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.size_12) / 2;
        layoutParams.setMargins(0, padding, 0, padding);
        feedBrandAlertView.setLayoutParams(layoutParams);
        FeedViewHolder holder = new FeedViewHolder(feedBrandAlertView);
        initFeedView(holder);
        initFeedAlertNewBrandOnSaleView(holder);
        return holder;
    }


    /**
     * The footer listener reads the holder's position when the click happens instead of capturing
     * it at creation, because one holder shows different feeds as the list scrolls. Only the like
     * click is forwarded. It passes the footer view along with the Feed.
     */
    private void initFeedSocialFooterView(final FeedViewHolder holder) {
        FeedView feedView = (FeedView) holder.itemView;
        final FeedSocialFooterView feedSocialFooterView = feedView.getFeedSocialFooterView();
        Context context = feedView.getContext();
        feedSocialFooterView.setOnFeedFooterItemClickListener(
                new FeedSocialFooterView.OnFeedFooterItemClickListener() {
                    @Override
                    public void onLikeClick(View v) {
                        int viewPosition = holder.getILayoutPosition();
                        Feed feed = getChildItem(viewPosition);
                        if (mOnFeedSocialFooterItemViewClickListener != null) {
                            mOnFeedSocialFooterItemViewClickListener
                                    .onLikeClick(feed, feedSocialFooterView);
                        }

                    }

                    @Override
                    public void onCommentClick(View v) {

                    }

                    @Override
                    public void onSeeClick(View v) {

                    }
                });
    }

    /**
     * Handles a tap on the editor name. If the feed has an editor, by StrUtils.isNullStr, and that
     * editor's URL is non-empty, the URL is opened through BaseUtils.statrUrl. If there is no
     * editor, the feed's user detail screen opens instead. For example, a feed with an editor but
     * an empty URL does nothing, and so does an anonymous feed with no editor.
     */
    private void initFeedInfoFooterView(final FeedViewHolder holder) {
        FeedView feedView = (FeedView) holder.itemView;
        FeedInfoFooterView feedInfoFooterView = feedView.getFeedInfoFooterView();
        final Context context = feedView.getContext();
        feedInfoFooterView.setOnEditorNameClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewPosition = holder.getILayoutPosition();
                Feed feed = getChildItem(viewPosition);
                if (!StrUtils.isNullStr(feed.getEditor())) {
                    String url = feed.getEditor().getUrl();
                    if (!StrUtils.isNullStr(url)) {
                        // A substring check for the user-link prefix. For an anonymous feed it
                        // stops user-profile links from opening while other editor links still
                        // open.
                        if (url.contains("o2bra://user?") && feed.is_anonymous)
                            return;
                        BaseUtils.statrUrl(url, context);
                    }
                } else {
                    // With no editor, the user screen opens only for a non-anonymous feed that has
                    // a user object.
                    if (!StrUtils.isNullStr(feed.getUser()) && !feed.is_anonymous) {
                        UserDetailActivity.startActivity(context, feed.getUser());
                    }

                }

            }
        });
    }

    /**
     * Handles a whole-card tap. The listener receives the flat adapter position, not the child
     * index within the day, together with the Feed.
     */
    private void initFeedView(final FeedViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewPosition = holder.getILayoutPosition();
                Feed feed = getChildItem(viewPosition);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(viewPosition, feed, v);
                }
            }
        });
    }

    /**
     * A tap on any image inside the division view is reported as a tap on the whole feed. The
     * tapped picture and its index are not passed on.
     */
    private void initFeedExperienceDivisionView(final FeedViewHolder holder) {
        FeedView feedView = (FeedView) holder.itemView;
        FeedExperienceDivisionView feedExperienceDivisionView = (FeedExperienceDivisionView) feedView;
        feedExperienceDivisionView.setOnImageClickListener(
                new LookExperienceDivisionView.OnLookExperienceDivisionItemClickListener() {
                    @Override
                    public void onLookExperienceDivisionItemClickListener(int position,
                            PictureBean pictureBean, View v) {
                        int viewPosition = holder.getILayoutPosition();
                        Feed feed = getChildItem(viewPosition);
                        if (mOnFeedItemViewClickListener != null) {
                            mOnFeedItemViewClickListener.onFeedItemViewClick(viewPosition, feed, v);
                        }
                    }
                });
    }

    /**
     * A product tap inside the channel is reported as a tap on the whole card's Feed. The product
     * and its index are not passed on.
     */
    private void initFeedProductChannelView(final FeedViewHolder holder) {
        FeedView feedView = (FeedView) holder.itemView;
        FeedProductChannelView feedProductChannelView = (FeedProductChannelView) feedView;
        feedProductChannelView.setOnItemClickListener(
                new OnItemClickListener<Product>() {
                    @Override
                    public void onItemClick(int position, Product product, View v) {
                        int viewPosition = holder.getILayoutPosition();
                        Feed feed = getChildItem(viewPosition);
                        if (mOnFeedItemViewClickListener != null) {
                            mOnFeedItemViewClickListener.onFeedItemViewClick(viewPosition, feed, v);
                        }
                    }
                });
    }

    /**
     * As with the product channel, the tapped product is dropped and the card's Feed and flat
     * position are forwarded.
     */
    private void initFeedBuyerRecommendView(final FeedViewHolder holder) {
        FeedView feedView = (FeedView) holder.itemView;
        FeedBuyerRecommendView feedBuyerRecommendView = (FeedBuyerRecommendView) feedView;
        feedBuyerRecommendView.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product product, View v) {
                int viewPosition = holder.getILayoutPosition();
                Feed feed = getChildItem(viewPosition);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(viewPosition, feed, v);
                }
            }
        });
    }

    /**
     * Four click targets, each forwarded to the topic listener with the Feed at the holder's
     * current position. Only the support click passes the whole participate view instead of the
     * tapped view.
     */
    private void initFeedTopicParticipateView(final FeedViewHolder holder) {
        final FeedTopicParticipateView feedTopicParticipateView = (FeedTopicParticipateView) holder.itemView;
        feedTopicParticipateView.setAvatarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getILayoutPosition();
                Feed feed = getChildItem(position);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicAvatarViewClick(feed, v);
                }
            }
        });

        feedTopicParticipateView.setTopicTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getILayoutPosition();
                Feed feed = getChildItem(position);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicTitleViewClick(feed, v);
                }
            }
        });

        feedTopicParticipateView.setTopicCommentOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getILayoutPosition();
                Feed feed = getChildItem(position);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicCommentViewClick(feed, v);
                }
            }
        });

        feedTopicParticipateView.setTopicCommentSupportViewClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getILayoutPosition();
                        Feed feed = getChildItem(position);
                        if (mOnFeedTopicItemViewClickListener != null) {
                            mOnFeedTopicItemViewClickListener
                                    .onFeedTopicSupportViewClick(feed, feedTopicParticipateView);
                        }
                    }
                });
    }

    /**
     * Product taps here skip the Feed lookup and forward the product and its index within the
     * alert view as they are. The close click works out the Feed itself and also passes the flat
     * view position.
     */
    private void initFeedAlertNewBrandOnSaleView(final FeedViewHolder holder) {
        final FeedAlertNewBrandOnSaleView feedBrandAlertView = (FeedAlertNewBrandOnSaleView) holder.itemView;
        feedBrandAlertView.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product product, View v) {
                if (mOnFeedProductViewItemClickListener != null) {
                    mOnFeedProductViewItemClickListener
                            .onFeedProductViewItemClick(position, product, v);
                }
            }
        });
        feedBrandAlertView.onCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFeedBrandAlertCloseClickListener != null) {
                    // Position and Feed are looked up only when a close listener is set.
                    int viewPosition = holder.getILayoutPosition();
                    // This is the same group and child lookup getChildItem performs, written out
                    // inline.
                    int groupPosition = getGroupPosition(viewPosition);
                    int childPositionInGroup = getChildPositionInGroup(viewPosition);
                    Feed feed = mDailyFeeds.get(groupPosition).getFeeds().get(childPositionInGroup);
                    mOnFeedBrandAlertCloseClickListener
                            .onFeedBrandAlertCloseViewClick(feed, v, viewPosition);
                }
            }
        });
    }

    /**
     * Only the first header gets a size_6 top margin. The else branch resets the margin to zero,
     * so a recycled header that once sat at position 0 does not keep its extra space.
     */
    private void bindTimeLineView(FeedTimeLineView feedTimeLineView, int groupPosition) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) feedTimeLineView
                .getLayoutParams();
        if (groupPosition == 0) {
            layoutParams.setMargins(0, feedTimeLineView.getResources()
                    .getDimensionPixelOffset(R.dimen.size_6), 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }

        DailyFeed dailyFeed = mDailyFeeds.get(groupPosition);
        // A null DailyFeed or a null day shows empty text. Otherwise a recycled header would keep
        // showing the previous date.
        if (dailyFeed != null && dailyFeed.getDay() != null) {

            feedTimeLineView.setText(dailyFeed.getDay());
        } else {
            feedTimeLineView.setText("");
        }
    }

    /**
     * Each bind helper hands the Feed to the view's own bindData. The listeners wired at creation
     * stay attached across binds.
     */
    private void bindCollectionView(FeedCollectionView feedCollectionView, Feed feed) {
        feedCollectionView.bindData(feed);
    }

    private void bindCouponView(FeedCouponView feedCouponView, Feed feed) {
        feedCouponView.bindData(feed);
    }

    private void bindProductChannelView(FeedProductChannelView feedProductChannelView,
            Feed feed) {
        feedProductChannelView.bindData(feed);
    }

    private void bindTopicView(FeedTopicView feedTopicView, Feed feed) {
        feedTopicView.bindData(feed);
    }

    private void bindLookBookView(FeedLookBookView feedLookBookView, Feed feed) {
        feedLookBookView.bindData(feed);
    }

    private void bindEditorBlogView(FeedEditorBlogView feedEditorBlogView, Feed feed) {
        feedEditorBlogView.bindData(feed);
    }

    private void bindExperienceDivisionView(
            FeedExperienceDivisionView feedExperienceDivisionView, Feed feed) {
        feedExperienceDivisionView.bindData(feed);
    }

    private void bindBuyerRecommendView(FeedBuyerRecommendView feedBuyerRecommendView,
            Feed feed) {
        feedBuyerRecommendView.bindData(feed);
    }

    private void bindAppealView(View view, Feed feed) {

    }

    private void bindTopicParticipateView(FeedTopicParticipateView feedTopicParticipateView,
            Feed feed) {
        feedTopicParticipateView.bindData(feed);
    }

    private void bindUserExperienceReportView(
            FeedExperienceReportView feedExperienceReportView, Feed feed) {
        feedExperienceReportView.bindData(feed);
    }

    /**
     * Binding pushes only the data. The product and close listeners set in
     * initFeedAlertNewBrandOnSaleView stay on the view.
     */
    private void bindAlertNewBrandOnSale(FeedAlertNewBrandOnSaleView feedAlertNewBrandOnSaleView,
            Feed feed) {
        feedAlertNewBrandOnSaleView.bindData(feed);
    }


}

/*
 * Adapts an internally owned list of Feed objects to a RecyclerView, where every row uses the
 * single feed layout kind chosen when the adapter is built. Callers fill the list through setList,
 * append or clear, which also send the matching change notifications. onCreateViewHolder uses that
 * kind to pick a factory that builds the custom feed view, its footers and margins, and attaches
 * click handlers once per holder. onBindViewHolder casts the row view to the same class, hands it
 * the Feed, then sets the row's top margin. Each click handler looks up the holder's position at
 * click time and forwards the Feed to whichever of the four optional listeners has been set.
 */
package com.bridalia.o2bra.ui.adapter.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.PictureBean;
import com.bridalia.o2bra.model.Product;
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
import com.bridalia.o2bra.ui.widget.feed.FeedSpecialActivitiesView;
import com.bridalia.o2bra.ui.widget.feed.FeedTopicParticipateView;
import com.bridalia.o2bra.ui.widget.feed.FeedTopicView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.ui.widget.feed.FeedView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Layout kind for every row, fixed at construction; both getItemViewType and the switch in
     * onBindViewHolder depend on it, so the view built and the cast applied always agree.
     */
    private final int mType;
    /**
     * Owned by the adapter: setList and append copy the caller's elements into it, so later
     * changes to the caller's list are not seen until it is passed in again.
     */
    private final List<Feed> mFeeds;
    private OnFeedItemViewClickListener mOnFeedItemViewClickListener;
    private OnFeedSocialFooterItemViewClickListener mOnFeedSocialFooterItemViewClickListener;
    private OnFeedTopicItemViewClickListener mOnFeedTopicItemViewClickListener;
    private OnFeedProductViewItemClickListener mOnFeedProductViewItemClickListener;

    /**
     * The type should be one of the FeedType constants handled in onCreateViewHolder; any other
     * value makes every row a placeholder text view.
     */
    public FeedsAdapter(int type) {
        mType = type;
        mFeeds = new ArrayList<>();
    }

    /**
     * Replaces the contents. Because the list is emptied first, the append call always sees a
     * previous size of zero and issues a full notifyDataSetChanged.
     */
    public void setList(List<Feed> mList) {
        mFeeds.clear();
        append(mList);
    }

    /**
     * mList must not be null, since ArrayList.addAll throws on null. An empty mList changes
     * nothing but still sends a notification.
     */
    public void append(List<Feed> mList) {
        int lastCount = mFeeds.size();
        mFeeds.addAll(mList);
        // Going from empty to filled redraws everything; otherwise only the new tail is announced.
        // Example: with 10 feeds held and 5 appended, the call is notifyItemRangeInserted(10, 5).
        if (lastCount <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(lastCount, mList.size());
        }
    }

    /**
     * Empties the list and redraws; setList does not go through here.
     */
    public void clear() {
        mFeeds.clear();
        notifyDataSetChanged();
    }

    /**
     * The four setters only store a reference. Handlers read these fields when a click happens, so
     * a listener may be set or replaced after holders exist, and a null listener makes the
     * matching click do nothing.
     */
    public void setOnFeedItemViewClickListener(OnFeedItemViewClickListener listener) {
        mOnFeedItemViewClickListener = listener;
    }

    public void setOnFeedSocialFooterItemViewClickListener(OnFeedSocialFooterItemViewClickListener listener) {
        mOnFeedSocialFooterItemViewClickListener = listener;
    }

    public void setOnFeedTopicItemViewClickListener(OnFeedTopicItemViewClickListener listener) {
        mOnFeedTopicItemViewClickListener = listener;
    }

    public void setOnFeedProductViewItemClickListener(OnFeedProductViewItemClickListener listener) {
        mOnFeedProductViewItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mFeeds.size();
    }

    // Every item in this adapter shares the single type it was created with.
    @Override
    public int getItemViewType(int position) {
        return mType;
    }

    /**
     * Runs once per holder created, not per bind. Each branch returns a fully wired holder, so all
     * click handling is attached here and never during binding.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        switch (viewType) {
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
                return onCreateFeedUserExperienceReport(context);
            // Both special-activities kinds share one view class and one factory.
            case FeedType.TYPE_SPECIAL_ACTIVITIES_OPEN:
            case FeedType.TYPE_SPECIAL_ACTIVITIES_CLOSE:
                return onCreateSpecialActivities(context);
            // Unknown kinds get a placeholder view, so the adapter shows a row instead of failing
            // to create one.
            default:
                return onCreateIllegalViewHolder(context);
        }
    }

    /**
     * Switches on mType rather than the holder's view type. This is equivalent only because
     * getItemViewType always returns mType.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Feed feed = mFeeds.get(position);
        switch (mType) {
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
            // The appeal row is a plain TextView, so it is passed without a cast.
            case FeedType.TYPE_APPEAL:
                bindAppealView(holder.itemView, feed);
                break;
            case FeedType.TYPE_TOPIC_PARTICIPATE:
                bindTopicParticipateView((FeedTopicParticipateView) holder.itemView, feed);
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                bindUserExperienceReportView((FeedExperienceReportView) holder.itemView, feed);
                break;
            case FeedType.TYPE_SPECIAL_ACTIVITIES_OPEN:
            case FeedType.TYPE_SPECIAL_ACTIVITIES_CLOSE:
                bindSpecialActivitiesView((FeedSpecialActivitiesView) holder.itemView, feed);
                break;
            // Placeholder rows from the default branch of onCreateViewHolder get no data, but they
            // still fall through to the margin step below.
            default:
                break;
        }
        View viewItem = holder.itemView;
        // This cast holds because every factory in this class gives its view
        // RecyclerView.LayoutParams before the holder is built, including the placeholder and
        // appeal rows.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewItem.getLayoutParams();
        // Worked example: if size_8 resolved to 24 px, the first row would get a top margin of 8
        // px and every other row 12 px. Integer division truncates, so a value of 8 px would give
        // 2 and 4.
        final int size8 = viewItem.getResources().getDimensionPixelOffset(R.dimen.size_8);
        // The first item gets a smaller top gap than the rest.
        if (position == 0) {
            layoutParams.topMargin = size8 / 3;
        } else {
            layoutParams.topMargin = size8 / 2;
        }
    }

    /**
     * Shared by every feed factory. The full-width, wrap-height params get side margins of size_8
     * and top and bottom margins of half that. onBindViewHolder later overwrites the top margin
     * for each row.
     */
    private RecyclerView.LayoutParams generateLayoutParams(Context context) {
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        final int size8 = context.getResources().getDimensionPixelOffset(R.dimen.size_8);
        // Reads the same dimension again and halves it. Example: 24 px gives 12 px above and
        // below, with 24 px on each side.
        final int size4 = context.getResources().getDimensionPixelOffset(R.dimen.size_8) / 2;
        lp.setMargins(size8, size4, size8, size4);
        return lp;
    }

    /**
     * Uses plain params with no margins, unlike the feed factories. Its only later change is the
     * top margin set in onBindViewHolder.
     */
    private RecyclerView.ViewHolder onCreateIllegalViewHolder(Context context) {
        TextView tvIllegal = new TextView(context);
        tvIllegal.setText("Illegal Item");
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        tvIllegal.setLayoutParams(lp);
        return new IllegalViewHolder(tvIllegal);
    }

    /**
     * Builds a collection row with both footers and attaches three kinds of handler: whole-item
     * click, the like button and the editor name.
     */
    private RecyclerView.ViewHolder onCreateFeedCollectionViewHolder(Context context) {
        FeedCollectionView collectionView = new FeedCollectionView(context);
        // Footers are set up on the view before the holder-level helpers read them back through
        // getFeedSocialFooterView and getFeedInfoFooterView. Each factory wires only the footers
        // it has set up here.
        collectionView.initFeedInfoFooter();
        collectionView.initFeedSocialFooter();
        collectionView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(collectionView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * No footers are created for special-activities rows, so only the whole-item click is wired.
     */
    private RecyclerView.ViewHolder onCreateSpecialActivities(Context context) {
        FeedSpecialActivitiesView collectionView = new FeedSpecialActivitiesView(context);
        collectionView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(collectionView);
        initFeedView(holder);
        return holder;
    }

    /**
     * Same structure as the collection factory: both footers, whole-item click, like click and
     * editor-name click.
     */
    private RecyclerView.ViewHolder onCreateFeedCouponViewHolder(Context context) {
        FeedCouponView couponView = new FeedCouponView(context);
        couponView.initFeedInfoFooter();
        couponView.initFeedSocialFooter();
        couponView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(couponView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Besides the usual footers and item click, product taps inside the channel are also routed to
     * the whole-feed click listener.
     */
    private RecyclerView.ViewHolder onCreateFeedProductChannelViewHolder(Context context) {
        FeedProductChannelView channelView = new FeedProductChannelView(context);
        channelView.initFeedInfoFooter();
        channelView.initFeedSocialFooter();
        channelView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(channelView);
        initFeedView(holder);
        initFeedProductChannelView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Same wiring as the collection and coupon factories, applied to a look-book view.
     */
    private RecyclerView.ViewHolder onCreateFeedLookBookViewHolder(Context context) {
        FeedLookBookView lookBookView = new FeedLookBookView(context);
        lookBookView.initFeedInfoFooter();
        lookBookView.initFeedSocialFooter();
        lookBookView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(lookBookView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Topic rows set up only the social footer. The info-footer helper is not called, so there is
     * no editor-name click.
     */
    private RecyclerView.ViewHolder onCreateFeedTopicViewHolder(Context context) {
        FeedTopicView topicView = new FeedTopicView(context);
        topicView.initFeedSocialFooter();
        topicView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(topicView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        return holder;
    }

    /**
     * Editor blog rows get both footers plus the whole-item click.
     */
    private RecyclerView.ViewHolder onCreateFeedEditorBlogViewHolder(Context context) {
        FeedEditorBlogView editorBlogView = new FeedEditorBlogView(context);
        editorBlogView.initFeedInfoFooter();
        editorBlogView.initFeedSocialFooter();
        editorBlogView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(editorBlogView);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Like the product channel factory, taps on inner products are reported as clicks on the whole
     * feed.
     */
    private RecyclerView.ViewHolder onCreateFeedBuyerRecommendViewHolder(Context context) {
        FeedBuyerRecommendView productRecommendView = new FeedBuyerRecommendView(context);
        productRecommendView.initFeedInfoFooter();
        productRecommendView.initFeedSocialFooter();
        productRecommendView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(productRecommendView);
        initFeedView(holder);
        initFeedBuyerRecommendView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * Image taps inside the division view are wired first, then the whole-item click and both
     * footers. The helpers attach independent listeners, so their order does not change behavior.
     */
    private RecyclerView.ViewHolder onCreateFeedExperienceDivisionViewHolder(Context context) {
        FeedExperienceDivisionView experienceDivisionView = new FeedExperienceDivisionView(context);
        experienceDivisionView.initFeedInfoFooter();
        experienceDivisionView.initFeedSocialFooter();
        experienceDivisionView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(experienceDivisionView);
        initFeedExperienceDivisionView(holder);
        initFeedView(holder);
        initFeedSocialFooterView(holder);
        initFeedInfoFooterView(holder);
        return holder;
    }

    /**
     * A bare TextView with the shared layout params and no click listeners. bindAppealView leaves
     * it unchanged.
     */
    private RecyclerView.ViewHolder onCreateFeedAppealViewHolder(Context context) {
        TextView appealView = new TextView(context);
        appealView.setText("\u60c5\u8da3");
        appealView.setLayoutParams(generateLayoutParams(context));
        return new FeedViewHolder(appealView);
    }

    /**
     * No footers here. The row gets its whole-item click plus four separate topic targets wired in
     * initFeedTopicParticipateView.
     */
    private RecyclerView.ViewHolder onCreateFeedTopicParticipateViewHolder(Context context) {
        FeedTopicParticipateView participateView = new FeedTopicParticipateView(context);
        participateView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(participateView);
        initFeedView(holder);
        initFeedTopicParticipateView(holder);
        return holder;
    }

    /**
     * Sets up the product description area with argument 0 and both footers, then wires the item,
     * like and editor-name clicks.
     */
    private RecyclerView.ViewHolder onCreateFeedUserExperienceReport(Context context) {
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
     * Builds a brand-on-sale row. Unlike the other product lists, its inner product taps go to the
     * product listener, not the whole-feed listener.
     */
    private RecyclerView.ViewHolder onCreateFeedAlertNewBrandOnSaleViewHolder(Context context) {
        FeedAlertNewBrandOnSaleView brandOnSaleView = new FeedAlertNewBrandOnSaleView(context);
        brandOnSaleView.setLayoutParams(generateLayoutParams(context));
        FeedViewHolder holder = new FeedViewHolder(brandOnSaleView);
        initFeedView(holder);
        initFeedAlertNewBrandOnSaleView(holder);
        return holder;
    }

    /**
     * Attached once per holder. The like handler finds its Feed at click time from the holder's
     * current position, so it stays correct when the holder is reused for another row.
     */
    private void initFeedSocialFooterView(FeedViewHolder holder) {
        FeedView feedView = (FeedView) holder.itemView;
        final FeedSocialFooterView socialFooterView = feedView.getFeedSocialFooterView();
        final Context context = feedView.getContext();
        // Clears the footer icon when the holder is created; the later bindData call is the only
        // place left that could set it.
        socialFooterView.setFeedIcon(null);
        socialFooterView.setOnFeedFooterItemClickListener(
                new FeedSocialFooterView.OnFeedFooterItemClickListener() {
                    @Override
                    public void onLikeClick(View v) {
                        // Passes the footer view along with the Feed so the listener can update
                        // the like state in place.
                        final int position = holder.getILayoutPosition();
                        Feed feed = mFeeds.get(position);
                        if (mOnFeedSocialFooterItemViewClickListener != null) {
                            mOnFeedSocialFooterItemViewClickListener.onLikeClick(feed,socialFooterView);
                        }
                    }

                    // Comment and see taps are received but have no effect in this adapter.
                    @Override
                    public void onCommentClick(View v) {
                    }

                    @Override
                    public void onSeeClick(View v) {
                    }
                });
    }

    /**
     * Editor-name taps open the editor's URL through BaseUtils. Nothing happens when the URL is
     * null or empty, as judged by StrUtils.isNullStr.
     */
    private void initFeedInfoFooterView(FeedViewHolder holder) {
        FeedView feedView = (FeedView) holder.itemView;
        FeedInfoFooterView footerView = feedView.getFeedInfoFooterView();
        final Context context = feedView.getContext();
        footerView.setOnEditorNameClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the handler was attached.
                int position = holder.getILayoutPosition();
                Feed mFeed = mFeeds.get(position);
                String url=mFeed.getEditor().getUrl();
                // The anonymous check applies only to user-page links. Any other URL still opens,
                // even for an anonymous feed.
                if(!StrUtils.isNullStr(url)){
                    // Anonymous authors must not open their user page.
                    if(url.contains("o2bra://user?")){
                        if(mFeed.is_anonymous){
                            return;
                        }
                    }
                    // The context comes from the feed view, which was captured when the holder was
                    // created.
                    BaseUtils.statrUrl(url, context);
                }
            }
        });
    }

    /**
     * Makes the entire row clickable. This is the common click path that every feed factory except
     * the appeal and placeholder ones uses.
     */
    private void initFeedView(FeedViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken at click time so that recycled holders report their current row. The same
                // position is passed on to the listener together with the Feed.
                final int position = holder.getILayoutPosition();
                Feed feed = mFeeds.get(position);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(position, feed, v);
                }
            }
        });
    }

    /**
     * Image taps drop the inner index and PictureBean. The listener gets the feed's row position
     * and the tapped view, just as for a whole-row click.
     */
    private void initFeedExperienceDivisionView(FeedViewHolder holder) {
        FeedExperienceDivisionView experienceDivisionView = (FeedExperienceDivisionView) holder.itemView;
        experienceDivisionView.setOnImageClickListener(new LookExperienceDivisionView.OnLookExperienceDivisionItemClickListener() {
            @Override
            public void onLookExperienceDivisionItemClickListener(int position, PictureBean pictureBean, View view) {
                // m is the row in mFeeds; the handler's own position parameter is the image index
                // within the division view and is not used.
                final int m = holder.getILayoutPosition();
                Feed feed = mFeeds.get(m);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(m, feed, view);
                }
            }
        });
    }

    /**
     * Product taps inside the channel are reported as whole-feed clicks: the inner position and
     * Product are ignored, and only the row position, Feed and tapped view are passed on.
     */
    private void initFeedProductChannelView(FeedViewHolder holder) {
        FeedProductChannelView channelView = (FeedProductChannelView) holder.itemView;
        channelView.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product data, View view) {
                final int m = holder.getILayoutPosition();
                Feed feed = mFeeds.get(m);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(m, feed, view);
                }
            }
        });
    }

    /**
     * Mirrors the product channel wiring. A tap on any recommended product reports the whole feed
     * at the holder's current row.
     */
    private void initFeedBuyerRecommendView(FeedViewHolder holder) {
        FeedBuyerRecommendView feedBuyerRecommendView=(FeedBuyerRecommendView)holder.itemView;
        feedBuyerRecommendView.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product data, View view) {
                final int m = holder.getILayoutPosition();
                Feed feed = mFeeds.get(m);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(m, feed, view);
                }
            }
        });
    }

    /**
     * Four distinct targets, all sent to the topic listener with the Feed found at click time.
     */
    private void initFeedTopicParticipateView(final FeedViewHolder holder) {
        final FeedTopicParticipateView participateView = (FeedTopicParticipateView) holder.itemView;
        participateView.setAvatarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getILayoutPosition();
                Feed feed = mFeeds.get(position);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicAvatarViewClick(feed, v);
                }
            }
        });
        participateView.setTopicTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getILayoutPosition();
                Feed feed = mFeeds.get(position);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicTitleViewClick(feed, v);
                }
            }
        });
        participateView.setTopicCommentOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getILayoutPosition();
                Feed feed = mFeeds.get(position);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicCommentViewClick(feed, v);
                }
            }
        });
        // The support handler passes the whole participate view rather than the tapped view, so
        // the listener can update the row as a whole.
        participateView.setTopicCommentSupportViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = holder.getILayoutPosition();
                Feed feed = mFeeds.get(position);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicSupportViewClick(feed, participateView);
                }
            }
        });
    }

    /**
     * This is the only item handler that passes the inner position and Product straight through,
     * rather than resolving a Feed from mFeeds.
     */
    private void initFeedAlertNewBrandOnSaleView(FeedViewHolder holder) {
        FeedAlertNewBrandOnSaleView brandOnSaleView = (FeedAlertNewBrandOnSaleView) holder.itemView;
        brandOnSaleView.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product data, View view) {
                if (mOnFeedProductViewItemClickListener != null) {
                    final int m = holder.getILayoutPosition();
                    // position here is the product's index inside the brand-on-sale view, not the
                    // adapter row.
                    mOnFeedProductViewItemClickListener.onFeedProductViewItemClick(position, data, view);
                }
            }
        });
    }

    /**
     * Each bind helper from here down only hands the Feed to the view's own bindData; the click
     * wiring was already done at creation.
     */
    private void bindCollectionView(FeedCollectionView collectionView, Feed feed) {
        collectionView.bindData(feed);
    }

    private void bindCouponView(FeedCouponView couponView, Feed feed) {
        couponView.bindData(feed);
    }

    private void bindProductChannelView(FeedProductChannelView channelView, Feed feed) {
        channelView.bindData(feed);
    }

    /**
     * Topic rows bind like the rest, and their social footer was wired at creation.
     */
    private void bindTopicView(FeedTopicView topicView, Feed feed) {
        topicView.bindData(feed);
    }

    private void bindLookBookView(FeedLookBookView lookBookView, Feed feed) {
        lookBookView.bindData(feed);
    }

    private void bindEditorBlogView(FeedEditorBlogView editorBlogView, final Feed feed) {
        editorBlogView.bindData(feed);
    }

    /**
     * Images bound here are the ones whose taps initFeedExperienceDivisionView turns into
     * whole-feed clicks.
     */
    private void bindExperienceDivisionView(FeedExperienceDivisionView experienceDivisionView, final Feed feed) {
        experienceDivisionView.bindData(feed);
    }

    private void bindBuyerRecommendView(FeedBuyerRecommendView feedBuyerRecommendView, Feed feed) {
        feedBuyerRecommendView.bindData(feed);
    }

    /**
     * Parameters are accepted for symmetry with the other bind helpers but not read.
     */
    private void bindAppealView(View view, Feed feed) {
    }

    /**
     * Fills the four topic targets wired at creation; their handlers read the Feed again from
     * mFeeds when tapped.
     */
    private void bindTopicParticipateView(FeedTopicParticipateView participateView, final Feed feed) {
        participateView.bindData(feed);
    }

    /**
     * The description area set up with initProductDesc at creation is filled by this bindData call
     * along with the rest of the report.
     */
    private void bindUserExperienceReportView(FeedExperienceReportView feedExperienceReportView, final Feed feed) {
        feedExperienceReportView.bindData(feed);
    }

    /**
     * Serves both the open and close special-activities kinds, which share this view class.
     */
    private void bindSpecialActivitiesView(FeedSpecialActivitiesView feedSpecialActivities, final Feed feed) {
        feedSpecialActivities.bindData(feed);
    }

}

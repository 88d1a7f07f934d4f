/*
 * Feeds a RecyclerView from an adapter-owned list of Feed objects and shows each feed as a custom
 * view chosen by its type. setList, append and clear change that list and send the matching change
 * notice. getItemViewType passes the feed's type to onCreateViewHolder, which builds the view for
 * that type, applies its layout params and attaches click listeners once per holder.
 * onBindViewHolder casts the item view back to the same class, fills it from the feed and resets
 * its top margin. Each click handler reads mFeeds at click time and forwards to one of four
 * optional listeners, so the listeners can be set or replaced at any time.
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
import com.bridalia.o2bra.ui.widget.feed.FeedTopicParticipateView;
import com.bridalia.o2bra.ui.widget.feed.FeedTopicView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.ui.widget.feed.FeedView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the base RecyclerView.ViewHolder as its type argument because onCreateViewHolder returns
 * either a FeedViewHolder or an IllegalViewHolder.
 */
public class AllFeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the only list the adapter reads positions from; callers change it only through
     * setList, append and clear, which copy the elements in and then send a change notice.
     */
    private final List<Feed> mFeeds = new ArrayList<>();

    /**
     * Receives whole-card taps and the inner image and product taps. It may stay null, and every
     * handler checks it before calling.
     */
    private OnFeedItemViewClickListener mOnFeedItemViewClickListener;

    private OnFeedSocialFooterItemViewClickListener mOnFeedSocialFooterItemViewClickListener;

    private OnFeedTopicItemViewClickListener mOnFeedTopicItemViewClickListener;

    /**
     * Used only by the new-brand-on-sale view wiring, and it also stays optional.
     */
    private OnFeedProductViewItemClickListener mOnFeedProductViewItemClickListener;

    /**
     * Clearing first makes append see a start offset of zero, so a full notifyDataSetChanged
     * covers both the removed rows and the new ones.
     */
    public void setList(List<Feed> items) {
        mFeeds.clear();
        append(items);
    }

    /**
     * The start offset is read before addAll so it equals the index of the first new row. With 10
     * rows shown and 5 appended, this calls notifyItemRangeInserted(10, 5). A null list throws
     * from addAll before any notice is sent.
     */
    public void append(List<Feed> items) {
        int startOffset = mFeeds.size();
        mFeeds.addAll(items);
        // An empty list before the append gets a full refresh rather than a range insert. This is
        // also the path that setList always takes.
        if (startOffset <= 0) {
            notifyDataSetChanged();
        } else {
            // Appending an empty list to a non-empty one still sends a range insert, with a count
            // of zero.
            notifyItemRangeInserted(startOffset, items.size());
        }
    }

    /**
     * Unlike setList, clear sends a notice even when the list was already empty.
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
        mOnFeedTopicItemViewClickListener = onFeedTopicItemViewClickListener;
    }
    public void setOnFeedProductViewItemClickListener(OnFeedProductViewItemClickListener onFeedProductViewItemClickListener) {
        mOnFeedProductViewItemClickListener = onFeedProductViewItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mFeeds.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The feed's raw type is used as the view type, so this value and the cases in
        // onBindViewHolder must stay in step. A view built for one type is only ever rebound to a
        // feed of the same type.
        return mFeeds.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Each creator builds a fresh view, attaches its listeners once and returns the holder.
        // Binding only changes data, so no listener is attached more than once, however often a
        // holder is reused.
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
            // Any type with no case, including the new-brand-on-sale type, falls to a plain text
            // holder. That keeps the list from crashing on a type this adapter does not handle.
            default:            //未知
                return onCreateIllegalViewHolder(context);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Feed feed = mFeeds.get(position);
        // Each cast depends on onCreateViewHolder having built that exact view class for the same
        // type. Types with no case here, such as the illegal holder, skip data binding but still
        // get the margin adjustment below.
        switch (feed.getType()) {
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
                bindLookBookView((FeedLookBookView)holder.itemView,feed);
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
            case FeedType.TYPE_APPEAL:
                bindAppealView(holder.itemView, feed);
                break;
            case FeedType.TYPE_TOPIC_PARTICIPATE:
                bindTopicParticipateView((FeedTopicParticipateView)holder.itemView,feed);
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                bindUserExperienceReportView((FeedExperienceReportView)holder.itemView,feed);
                break;
        }
        // Every holder this adapter creates carries RecyclerView.LayoutParams, so this cast holds
        // for all view types. The illegal holder is included.
        View itemView = holder.itemView;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The top margin is reset on every bind because a recycled holder may move between
        // position 0 and other positions.
        int space = itemView.getResources().getDimensionPixelOffset(R.dimen.size_12);
        // Integer division gives the first row a smaller gap. If size_12 resolves to 37px, the
        // first row gets 12px and the others get 18px. This replaces the top margin set earlier by
        // generateLayoutParams.
        if (position == 0) {
            layoutParams.topMargin = space / 3;
        } else {
            layoutParams.topMargin = space / 2;
        }

    }

    /**
     * Makes each card full width with wrapped height, using size_8 for the side margins and half
     * of size_8 for the top and bottom. For example, 24px gives 24px on the sides and 12px
     * vertically. The top value is later replaced during binding.
     */
    private RecyclerView.LayoutParams generateLayoutParams(Context context) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int horizontalSpace = context.getResources().getDimensionPixelOffset(R.dimen.size_8);
        int verticalSpace = context.getResources().getDimensionPixelOffset(R.dimen.size_8)/2;
        params.setMargins(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace);

        return params;
    }

    /**
     * Uses the plain layout params with no margins and no click listeners, so tapping it reports
     * nothing.
     */
    private RecyclerView.ViewHolder onCreateIllegalViewHolder(Context context) {
        TextView textView = new TextView(context);
        textView.setText("Illegal Item");
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new IllegalViewHolder(textView);
    }

    private RecyclerView.ViewHolder onCreateFeedCollectionViewHolder(Context context) {
        FeedCollectionView feedCollectionView = new FeedCollectionView(context);
        // The footer views are created on the card before the holder-level helpers below fetch
        // them with getFeedInfoFooterView and getFeedSocialFooterView and attach listeners to
        // them.
        feedCollectionView.initFeedInfoFooter();
        feedCollectionView.initFeedSocialFooter();

        feedCollectionView.setLayoutParams(generateLayoutParams(context));

        // The holder wraps the card as its itemView. Every init helper casts that itemView back to
        // the class it needs.
        FeedViewHolder feedViewHolder = new FeedViewHolder(feedCollectionView);
        initFeedView(feedViewHolder);
        initFeedSocialFooterView(feedViewHolder);
        initFeedInfoFooterView(feedViewHolder);
        return feedViewHolder;
    }

    private RecyclerView.ViewHolder onCreateFeedCouponViewHolder(Context context) {
        FeedCouponView feedCouponView = new FeedCouponView(context);
        feedCouponView.initFeedInfoFooter();
        feedCouponView.initFeedSocialFooter();
        feedCouponView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder feedViewHolder = new FeedViewHolder(feedCouponView);
        initFeedView(feedViewHolder);
        initFeedSocialFooterView(feedViewHolder);
        initFeedInfoFooterView(feedViewHolder);
        return feedViewHolder;
    }

    private RecyclerView.ViewHolder onCreateFeedProductChannelViewHolder(Context context) {
        FeedProductChannelView feedProductChannelView = new FeedProductChannelView(context);
        feedProductChannelView.initFeedInfoFooter();
        feedProductChannelView.initFeedSocialFooter();
        feedProductChannelView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder feedViewHolder = new FeedViewHolder(feedProductChannelView);
        initFeedView(feedViewHolder);
        // Adds the inner product-tap listener on top of the whole-card tap. Both taps end up in
        // the same item-click callback.
        initFeedProductChannelView(feedViewHolder);
        initFeedSocialFooterView(feedViewHolder);
        initFeedInfoFooterView(feedViewHolder);
        return feedViewHolder;
    }

    private RecyclerView.ViewHolder onCreateFeedLookBookViewHolder(Context context) {
        FeedLookBookView feedLookBookView = new FeedLookBookView(context);
        feedLookBookView.initFeedInfoFooter();
        feedLookBookView.initFeedSocialFooter();
        feedLookBookView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder feedViewHolder = new FeedViewHolder(feedLookBookView);
        initFeedView(feedViewHolder);
        initFeedSocialFooterView(feedViewHolder);
        initFeedInfoFooterView(feedViewHolder);
        return feedViewHolder;
    }

    private RecyclerView.ViewHolder onCreateFeedTopicViewHolder(Context context) {
        FeedTopicView feedTopicView = new FeedTopicView(context);
        // The topic card sets up only the social footer, so it also skips initFeedInfoFooterView.
        feedTopicView.initFeedSocialFooter();
        feedTopicView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder feedViewHolder = new FeedViewHolder(feedTopicView);
        initFeedView(feedViewHolder);
        initFeedSocialFooterView(feedViewHolder);
        return feedViewHolder;
    }

    private RecyclerView.ViewHolder onCreateFeedEditorBlogViewHolder(Context context) {
        FeedEditorBlogView feedEditorBlogView = new FeedEditorBlogView(context);
        feedEditorBlogView.initFeedInfoFooter();
        feedEditorBlogView.initFeedSocialFooter();
        feedEditorBlogView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder feedViewHolder = new FeedViewHolder(feedEditorBlogView);
        initFeedView(feedViewHolder);
        initFeedSocialFooterView(feedViewHolder);
        initFeedInfoFooterView(feedViewHolder);
        return feedViewHolder;
    }

    private RecyclerView.ViewHolder onCreateFeedBuyerRecommendViewHolder(Context context) {
        FeedBuyerRecommendView feedBuyerRecommendView = new FeedBuyerRecommendView(context);
        feedBuyerRecommendView.initFeedInfoFooter();
        feedBuyerRecommendView.initFeedSocialFooter();
        feedBuyerRecommendView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder feedViewHolder = new FeedViewHolder(feedBuyerRecommendView);
        initFeedView(feedViewHolder);
        initFeedBuyerRecommendView(feedViewHolder);
        initFeedSocialFooterView(feedViewHolder);
        initFeedInfoFooterView(feedViewHolder);
        return feedViewHolder;
    }

    private RecyclerView.ViewHolder onCreateFeedExperienceDivisionViewHolder(Context context) {
        FeedExperienceDivisionView feedExperienceDivisionView = new FeedExperienceDivisionView(context);
        feedExperienceDivisionView.initFeedInfoFooter();
        feedExperienceDivisionView.initFeedSocialFooter();
        feedExperienceDivisionView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder feedViewHolder = new FeedViewHolder(feedExperienceDivisionView);
        initFeedExperienceDivisionView(feedViewHolder);
        initFeedView(feedViewHolder);
        initFeedSocialFooterView(feedViewHolder);
        initFeedInfoFooterView(feedViewHolder);
        return feedViewHolder;
    }

    /**
     * Builds a text view with a fixed label and no click wiring. bindAppealView leaves it
     * unchanged, so every row of this type looks the same.
     */
    private RecyclerView.ViewHolder onCreateFeedAppealViewHolder(Context context) {
        TextView view = new TextView(context);
        view.setText("情趣");
        view.setLayoutParams(generateLayoutParams(context));
        return new FeedViewHolder(view);
    }

    /**
     * This card sets up no footers. It gets the whole-card tap plus four topic-specific listeners.
     */
    private RecyclerView.ViewHolder onCreateFeedTopicParticipateViewHolder(Context context) {
        FeedTopicParticipateView feedTopicParticipateView = new FeedTopicParticipateView(context);
        feedTopicParticipateView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder feedViewHolder = new FeedViewHolder(feedTopicParticipateView);
        initFeedView(feedViewHolder);
        initFeedTopicParticipateView(feedViewHolder);
        return feedViewHolder;
    }


    /**
     * The report view gets its product description set up before its footers. It is later filled
     * with bindDataUser rather than bindData.
     */
    private RecyclerView.ViewHolder onCreateFeedUserExperienceReport(Context context) {
        FeedExperienceReportView feedExperienceReportView = new FeedExperienceReportView(context);
        feedExperienceReportView.initProductDesc(0);
        feedExperienceReportView.initFeedInfoFooter();
        feedExperienceReportView.initFeedSocialFooter();
        feedExperienceReportView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder feedViewHolder = new FeedViewHolder(feedExperienceReportView);
        initFeedView(feedViewHolder);
        initFeedSocialFooterView(feedViewHolder);
        initFeedInfoFooterView(feedViewHolder);
        return feedViewHolder;
    }

    /**
     * Builds the new-brand-on-sale card with item-tap and product-tap wiring but no footers. The
     * view-type switch has no case for it.
     */
    private RecyclerView.ViewHolder onCreateFeedAlertNewBrandOnSaleViewHolder(Context context) {
        FeedAlertNewBrandOnSaleView feedAlertNewBrandOnSaleView = new FeedAlertNewBrandOnSaleView(context);
        feedAlertNewBrandOnSaleView.setLayoutParams(generateLayoutParams(context));

        FeedViewHolder feedViewHolder = new FeedViewHolder(feedAlertNewBrandOnSaleView);
        initFeedView(feedViewHolder);
        initFeedAlertNewBrandOnSaleView(feedViewHolder);
        return feedViewHolder;

    }

    /**
     * The like tap forwards the feed and the footer view itself to the social-footer listener, so
     * the callback can act on that footer.
     */
    private void initFeedSocialFooterView(final FeedViewHolder holder) {
        final FeedView itemView = (FeedView) holder.itemView;
        final FeedSocialFooterView feedSocialFooterView = itemView.getFeedSocialFooterView();
        // Clears the footer's icon once at creation time, for every card type that has a social
        // footer.
        feedSocialFooterView.setFeedIcon(null);
        itemView.getContext();
        feedSocialFooterView.setOnFeedFooterItemClickListener(new FeedSocialFooterView.OnFeedFooterItemClickListener() {
            @Override
            public void onLikeClick(View view) {
                // The position is looked up when the tap happens, not captured at creation. A
                // recycled holder then reports the feed it currently shows.
                int position = holder.getILayoutPosition();
                Feed feed = mFeeds.get(position);
                if (mOnFeedSocialFooterItemViewClickListener != null) {
                    mOnFeedSocialFooterItemViewClickListener.onLikeClick(feed, feedSocialFooterView);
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
    /**
     * 信息脚部
     */
    private void initFeedInfoFooterView(final FeedViewHolder holder) {
        // Wires the editor-name tap to open the editor's url. The context is captured once here
        // and reused for every later tap on this holder.
        FeedView itemView = (FeedView) holder.itemView;
        FeedInfoFooterView feedInfoFooterView = itemView.getFeedInfoFooterView();
        final Context context = itemView.getContext();
        feedInfoFooterView.setOnEditorNameClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getILayoutPosition();
                Feed feed = mFeeds.get(position);
                // A feed with no editor ignores the tap. A null or empty url, as judged by
                // StrUtils.isNullStr, also returns early.
                if (feed.getEditor() != null) {
                    String url = feed.getEditor().getUrl();
                    // 进行点击跳转操作
                    if (StrUtils.isNullStr(url)) {
                        return;
                    }
                    if (StrUtils.isNullStr(url)) {
                        return;
                    }
                    // 如果是个人信息并且是匿名的情况下,不进行操作
                    if (url.contains("o2bra://user?") && feed.is_anonymous) {
                        return;
                    }
                    // This point is reached only after the anonymity check, which is a substring
                    // match and so accepts the user prefix anywhere in the url.
                    BaseUtils.statrUrl(url, context);
                }
            }
        });
    }

    /**
     * Makes a tap anywhere on the card report the current adapter position, the feed at that
     * position and the tapped item view.
     */
    private void initFeedView(final FeedViewHolder holder) {  //点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is looked up at tap time so it stays correct after items are
                // inserted above this row.
                int position = holder.getILayoutPosition();
                Feed feed = mFeeds.get(position);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(position, feed, view);
                }
            }
        });
    }

    /**
     * Reports a tap on one of the card's pictures as a tap on the whole feed.
     */
    private void initFeedExperienceDivisionView(final FeedViewHolder holder) {
        FeedExperienceDivisionView itemView = (FeedExperienceDivisionView) holder.itemView;
        itemView.setOnImageClickListener(new LookExperienceDivisionView.OnLookExperienceDivisionItemClickListener() {
            @Override
            public void onLookExperienceDivisionItemClickListener(int position, PictureBean bean, View view) {
                int adapterPosition = holder.getILayoutPosition();
                Feed feed = mFeeds.get(adapterPosition);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(adapterPosition, feed, view);
                }
            }
        });

    }

    /**
     * Product taps inside the channel card are reported as item clicks for the feed. The tapped
     * product and its inner index are dropped.
     */
    private void initFeedProductChannelView(final FeedViewHolder holder) {
        FeedProductChannelView itemView = (FeedProductChannelView) holder.itemView;
        itemView.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product product, View view) {
                int adapterPosition = holder.getILayoutPosition();
                Feed feed = mFeeds.get(adapterPosition);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(adapterPosition, feed, view);
                }
            }
        });
    }

    /**
     * Works the same way as the product channel wiring: an inner product tap becomes an item click
     * carrying the feed and the tapped view.
     */
    private void initFeedBuyerRecommendView(final FeedViewHolder holder) {
        FeedBuyerRecommendView itemView = (FeedBuyerRecommendView) holder.itemView;
        itemView.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product product, View view) {
                int adapterPosition = holder.getILayoutPosition();
                Feed feed = mFeeds.get(adapterPosition);
                if (mOnFeedItemViewClickListener != null) {
                    mOnFeedItemViewClickListener.onFeedItemViewClick(adapterPosition, feed, view);
                }
            }
        });
    }

    /**
     * Each of the four taps looks up the current feed and forwards to the topic listener. The
     * avatar, title and comment taps pass the tapped view.
     */
    private void initFeedTopicParticipateView(final FeedViewHolder holder) {
        final FeedTopicParticipateView feedTopicParticipateView = (FeedTopicParticipateView) holder.itemView;
        //头像点击
        feedTopicParticipateView.setAvatarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getILayoutPosition();
                Feed feed = mFeeds.get(position);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicAvatarViewClick(feed, v);
                }
            }
        });

        //话题点击
        feedTopicParticipateView.setTopicTitleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getILayoutPosition();
                Feed feed = mFeeds.get(position);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicTitleViewClick(feed, v);
                }
            }
        });


        //评论点击
        feedTopicParticipateView.setTopicCommentOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getILayoutPosition();
                Feed feed = mFeeds.get(position);
                if (mOnFeedTopicItemViewClickListener != null) {
                    mOnFeedTopicItemViewClickListener.onFeedTopicCommentViewClick(feed, v);
                }
            }
        });

        //评论支持
        feedTopicParticipateView.setTopicCommentSupportViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getILayoutPosition();
                Feed feed = mFeeds.get(position);
                if (mOnFeedTopicItemViewClickListener != null) {
                    // The support tap passes the whole participate view rather than the tapped
                    // child view, unlike the other three topic taps.
                    mOnFeedTopicItemViewClickListener.onFeedTopicSupportViewClick(feed, feedTopicParticipateView);
                }
            }
        });
    }

    private void bindCollectionView(FeedCollectionView itemView, Feed feed) {
        itemView.bindData(feed);
    }

    private void bindCouponView(FeedCouponView itemView, Feed feed) {
        itemView.bindData(feed);
    }

    private void bindProductChannelView(FeedProductChannelView itemView, Feed feed) {
        itemView.bindData(feed);
    }

    private void bindTopicView(FeedTopicView itemView, Feed feed) {
        itemView.bindData(feed);
    }

    /**
     * The appeal row has nothing to bind, so its fixed label stays as onCreateFeedAppealViewHolder
     * set it.
     */
    private void bindAppealView(View itemView, Feed feed) {

    }

    /**
     * Unlike the other inner-tap handlers, this one forwards the product and its index within the
     * card's own list, not the adapter position or the feed.
     */
    private void initFeedAlertNewBrandOnSaleView(final FeedViewHolder holder) {
        FeedAlertNewBrandOnSaleView itemView = (FeedAlertNewBrandOnSaleView) holder.itemView;
        itemView.setOnItemClickListener(new OnItemClickListener<Product>() {
            @Override
            public void onItemClick(int position, Product product, View view) {
                if (mOnFeedProductViewItemClickListener != null) {
                    holder.getILayoutPosition();

                    // The position passed here is the inner item index supplied by the view's
                    // callback.
                    mOnFeedProductViewItemClickListener.onFeedProductViewItemClick(position, product, view);
                }
            }
        });
    }

    private void bindLookBookView(FeedLookBookView itemView, Feed feed) {
        itemView.bindData(feed);
    }

    private void bindEditorBlogView(FeedEditorBlogView itemView, Feed feed) {
        itemView.bindData(feed);
    }

    private void bindExperienceDivisionView(FeedExperienceDivisionView itemView, Feed feed) {
        itemView.bindData(feed);
    }

    private void bindBuyerRecommendView(FeedBuyerRecommendView itemView, Feed feed) {
        itemView.bindData(feed);
    }

    private void bindTopicParticipateView(FeedTopicParticipateView itemView, Feed feed) {
        itemView.bindData(feed);
    }

    /**
     * 用户试穿报告
     */
    private void bindUserExperienceReportView(FeedExperienceReportView itemView, Feed feed) {
    // The report card is filled through bindDataUser, while every other typed card uses bindData.
    itemView.bindDataUser(feed);
    }
}

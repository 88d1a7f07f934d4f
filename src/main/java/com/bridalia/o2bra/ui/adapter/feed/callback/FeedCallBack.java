/*
 * Gives every feed click callback an empty body, so a single object can serve all six feed
 * listener interfaces and a subclass only overrides the clicks it needs. Any callback left alone
 * does nothing when the feed views call it.
 */
package com.bridalia.o2bra.ui.adapter.feed.callback;

import android.view.View;

import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.Product;

/**
 * @Purpose Api for feed item view holder callback.
 */

public class FeedCallBack implements OnFeedItemViewClickListener, OnFeedInfoFooterItemViewClickListener,
        OnFeedSocialFooterItemViewClickListener, OnFeedProductViewItemClickListener, OnFeedTopicItemViewClickListener,
        OnFeedBrandAlertCloseViewClickListener {

    @Override
    public void onFeedItemViewClick(int iLayoutPosition, Feed feed, View view) {

    }

    @Override
    public void onFeedProductViewItemClick(int iLayoutPosition, Product product, View view) {

    }

    @Override
    public void onLikeClick(Feed feed, View view) {

    }

    @Override
    public void onEditorNameClick(Feed feed, View view) {

    }

    /**
     * The third argument is named position here but carries the same value the interface calls
     * iLayoutPosition.
     */
    @Override
    public void onFeedBrandAlertCloseViewClick(Feed feed, View view, int position) {

    }

    @Override
    public void onFeedTopicAvatarViewClick(Feed feed, View view) {

    }

    @Override
    public void onFeedTopicTitleViewClick(Feed feed, View view) {

    }

    @Override
    public void onFeedTopicSupportViewClick(Feed feed, View view) {

    }

    @Override
    public void onFeedTopicCommentViewClick(Feed feed, View view) {

    }
}

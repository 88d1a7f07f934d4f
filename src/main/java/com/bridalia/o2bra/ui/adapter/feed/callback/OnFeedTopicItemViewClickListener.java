/*
 * Four callbacks for taps on a feed topic's avatar, title, support and comment views, each passing
 * the feed and the tapped view.
 */
package com.bridalia.o2bra.ui.adapter.feed.callback;

import android.view.View;

import com.bridalia.o2bra.model.Feed;

public interface OnFeedTopicItemViewClickListener {

    void onFeedTopicAvatarViewClick(Feed feed, View view);

    void onFeedTopicTitleViewClick(Feed feed, View view);

    void onFeedTopicSupportViewClick(Feed feed, View view);

    void onFeedTopicCommentViewClick(Feed feed, View view);
}

/*
 * Callback for a tap on the like control in a feed's social footer.
 */
package com.bridalia.o2bra.ui.adapter.feed.callback;

import android.view.View;

import com.bridalia.o2bra.model.Feed;

public interface OnFeedSocialFooterItemViewClickListener {

    void onLikeClick(Feed feed, View view);
}

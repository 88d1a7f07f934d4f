/*
 * Callback for closing a feed brand alert, with the feed, the tapped view and the row position.
 */
package com.bridalia.o2bra.ui.adapter.feed.callback;

import android.view.View;

import com.bridalia.o2bra.model.Feed;

public interface OnFeedBrandAlertCloseViewClickListener {

    void onFeedBrandAlertCloseViewClick(Feed feed, View view, int iLayoutPosition);
}

/*
 * Callback for a tap on a whole feed item, with its row position.
 */
package com.bridalia.o2bra.ui.adapter.feed.callback;

import android.view.View;

import com.bridalia.o2bra.model.Feed;

public interface OnFeedItemViewClickListener {

    void onFeedItemViewClick(int iLayoutPosition, Feed feed, View view);
}

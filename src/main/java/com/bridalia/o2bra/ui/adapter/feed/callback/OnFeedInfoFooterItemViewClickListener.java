/*
 * Callback for a tap on the editor name in a feed's info footer.
 */
package com.bridalia.o2bra.ui.adapter.feed.callback;

import android.view.View;

import com.bridalia.o2bra.model.Feed;

public interface OnFeedInfoFooterItemViewClickListener {

    void onEditorNameClick(Feed feed, View view);
}

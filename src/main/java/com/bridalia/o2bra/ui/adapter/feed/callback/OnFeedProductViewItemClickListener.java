/*
 * Callback for a tap on a product shown inside a feed item, with its row position.
 */
package com.bridalia.o2bra.ui.adapter.feed.callback;

import android.view.View;

import com.bridalia.o2bra.model.Product;

public interface OnFeedProductViewItemClickListener {

    void onFeedProductViewItemClick(int iLayoutPosition, Product product, View view);
}

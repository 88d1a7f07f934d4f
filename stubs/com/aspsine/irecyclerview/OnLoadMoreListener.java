// Stand-in for IRecyclerView (com.aspsine.irecyclerview): told when the list is scrolled to its end;
// gets the load-more footer view.
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}

/*
 * Handles both pull directions of RecommendActivity's list. Pull-down reloads channels and starts
 * a fresh search for page "1" with the current filters, whose result ProductListCallback handles.
 * Pull-up asks searchProducts for activity.page while items remain. When offline, or when no items
 * remain, each path shows a toast and posts a task that only ends the refresh indicator.
 */
package com.bridalia.o2bra.feedsbra;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

class PullRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    final RecommendActivity activity;

    PullRefreshListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
            activity.handler.post(new PullDownOfflineTask(this));
            activity.showToast("请您检查网络");
            return;
        }
        activity.loadChannels();

        // 刷新从后台获取商品列表
        activity.searchFilteredProducts("1",
                activity.classFilter, activity.kindFilter, activity.selectedTag, activity.priceMin, activity.priceMax,
                activity.selectedPrice, activity.channelId,activity.productKindId,activity.sizeFilter);
    }

   

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
            activity.handler.post(new PullUpOfflineTask(this));
            activity.showToast("请您检查网络");
            return;
        }
        
        // count holds the server's total from the last fresh search. Pull-up requests page
        // only while fewer items than that total are loaded.
        if (activity.collections.size() < activity.count) {
            // Example: with count 45 and 40 loaded, the next page is requested. With 45 loaded,
            // the else branch ends the pull instead.
            activity.searchProducts((activity.page +""), activity.classFilter, activity.kindFilter, activity.selectedTag,
                    activity.priceMin, activity.priceMax, activity.selectedPrice, activity.channelId,activity.productKindId,
                    activity.sizeFilter);
        } else {
            activity.showToast("亲，没有更多商品");
            activity.handler.post(new PullUpNoMoreTask(this));
            return;
        }
    }
}

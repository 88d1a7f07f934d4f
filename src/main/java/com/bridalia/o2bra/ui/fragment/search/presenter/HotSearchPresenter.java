/*
 * Drives the hot-search screen: start loads the saved history, requests trending tags and hands
 * both lists to the view, while search sends a keyword query and reports its results. Each request
 * kind carries a fixed Volley tag, so a new search can cancel the query still in flight and
 * cancelAll can stop both when the screen goes away. mHistory is the in-memory history list shared
 * by the select, clear and delete methods, and start must run before any of them because only
 * start sets it.
 */
package com.bridalia.o2bra.ui.fragment.search.presenter;

import android.text.TextUtils;

import com.android.volley.Request;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.db.SearchHistory;
import com.bridalia.o2bra.model.SearchResult;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.fragment.search.contract.HotSearchContract;

import java.util.ArrayList;
import java.util.List;

public class HotSearchPresenter implements HotSearchContract.Presenter{
    private static final String TAG = "HotSearchPresenter";
    /**
     * Volley cancel tags, one per request kind, so each kind can be cancelled on its own.
     */
    private static final Object REQUEST_HOT_TAGS = TAG+":REQUEST_HOT_TAGS";
    private static final Object REQUEST_HOT_RESULT = TAG+":REQUEST_HOT_RESULT";
    private HotSearchContract.View mHotSearchView;
    private SearchHistory mHistoryCache;
    private List<SearchResult> mHistory;

    public HotSearchPresenter(HotSearchContract.View hotSearchView, SearchHistory historyCache) {
        mHotSearchView = hotSearchView;
        mHistoryCache = historyCache;
        mHotSearchView.setPresenter(this);
    }

    @Override
    public void start() {
        mHistory = mHistoryCache.getHistory();
        mHotSearchView.showIndicator();
        Request hotTags = NetWorkApiManager.getInstance().getSearchHotTags(null, new NetWorkApi.Callback<List<SearchResult>>() {
            @Override
            public void success(List<SearchResult> result) {
                mHotSearchView.showContent();
                for (SearchResult searchResult : result) {
                    // Every returned entry is stamped with type "tag" before display, whatever the
                    // server sent.
                    searchResult.type = "tag";
                }
                mHotSearchView.displayHotTags(result,mHistory);
            }

            @Override
            public void failure(Exception e) {
                mHotSearchView.showContent();
                mHotSearchView.displayHotTags(new ArrayList<SearchResult>(),mHistory);
            }
        });
        hotTags.setTag(REQUEST_HOT_TAGS);
        VolleyRequestQueueManager.add(hotTags);
    }

    @Override
    public void selectTag(SearchResult tag) {
        mHotSearchView.onTagSelected(tag);
    }

    @Override
    public void selectUser(SearchResult user) {
        mHistory.add(user);
        mHotSearchView.onUserSelected(user);
    }

    @Override
    public void selectProduct(SearchResult product) {
        mHistory.add(product);
        mHotSearchView.onProductSelected(product);
    }

    @Override
    public void clearHistory() {
        mHistory.clear();
        mHistoryCache.clear();
        mHotSearchView.onClearHistory();
    }

    @Override
    public void search(final String keyword) {
        // Cancels the previous keyword query first, so a slower reply for older text cannot reach
        // the view after the current one.
        VolleyRequestQueueManager.cancelAll(REQUEST_HOT_RESULT);
        mHotSearchView.onKeywordChanged(keyword);
        // A null or empty keyword sends no request; the view just returns to its content state.
        if(TextUtils.isEmpty(keyword)) {
            mHotSearchView.showContent();
            return;
        }
        Request request = NetWorkApiManager.getInstance().getSearchHotResult(1, keyword, new NetWorkApi.Callback<List<SearchResult>>() {

            @Override
            public void success(List<SearchResult> result) {
                mHotSearchView.onSearch(result);
            }

            @Override
            public void failure(Exception e) {
                mHotSearchView.showContent();
            }
        });
        request.setTag(REQUEST_HOT_RESULT);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void cancelAll() {
        VolleyRequestQueueManager.cancelAll(REQUEST_HOT_TAGS);
        VolleyRequestQueueManager.cancelAll(REQUEST_HOT_RESULT);
    }

    @Override
    public void deleteHistory(int id,int position) {
        // Removes only the first entry whose id matches; the break also ends the loop right after
        // the removal, which keeps the for-each iterator from running on the changed list.
        for (SearchResult searchResult : mHistory) {
            if(searchResult.id == id){
                mHistory.remove(searchResult);
                break;
            }
        }
        // The cache delete and the view update run even when no in-memory entry matched.
        mHistoryCache.delete(id);
        mHotSearchView.onHistoryDelete(position);
    }
}

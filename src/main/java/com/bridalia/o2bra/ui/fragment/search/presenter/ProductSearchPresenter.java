/*
 * Runs the product search screen: start loads the stored history, and search queries products for
 * the typed keyword and hands the view a list whose entries are all marked as products. Selecting
 * a user or product records it both in mHistory and in the history cache before the view is told.
 * cancelAll stops only the product query. start must run first, because only start sets mHistory.
 */
package com.bridalia.o2bra.ui.fragment.search.presenter;

import android.text.TextUtils;

import com.android.volley.Request;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.db.HistoryCache;
import com.bridalia.o2bra.model.SearchResult;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.fragment.search.contract.HotSearchContract;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchPresenter implements HotSearchContract.Presenter{
    private static final String TAG = "ProductSearchPresenter";
    private static final String REQUEST_HOT_TAGS = TAG+"REQUEST_HOT_TAGS";
    private static final String REQUEST_SEARCH_PRODUCT = TAG + ":REQUEST_SEARCH_PRODUCT";
    private HotSearchContract.View mHotSearchView;
    private HistoryCache mHistoryCache;
    private List<SearchResult> mHistory;

    public ProductSearchPresenter(HotSearchContract.View hotSearchView, HistoryCache historyCache) {
        mHotSearchView = hotSearchView;
        mHistoryCache = historyCache;
        mHotSearchView.setPresenter(this);
    }

    @Override
    public void start() {
        mHistory = mHistoryCache.getHistory();
        mHotSearchView.showIndicator();
    }

    @Override
    public void selectTag(SearchResult tag) {
        mHotSearchView.onTagSelected(tag);
    }

    @Override
    public void selectUser(SearchResult user) {
        mHistory.add(user);
        // Writes the selection to the history cache as well as to the in-memory list.
        mHistoryCache.updateHistoryOrInsert(user);
        mHotSearchView.onUserSelected(user);
    }

    @Override
    public void selectProduct(SearchResult product) {
        mHistory.add(product);
        mHistoryCache.updateHistoryOrInsert(product);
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
        VolleyRequestQueueManager.cancelAll(REQUEST_SEARCH_PRODUCT);
        mHotSearchView.onKeywordChanged(keyword);
        // For an empty keyword, the results already shown are cleared and no request is sent.
        if(TextUtils.isEmpty(keyword)){
            mHotSearchView.clearResult();
            mHotSearchView.showContent();
            return;
        }
        Request request = NetWorkApiManager.getInstance().getSearchProducts(1, keyword, new NetWorkApi.Callback<List<SearchResult>>() {
            @Override
            public void success(List<SearchResult> result) {
                mHotSearchView.showContent();
                // Every returned entry is stamped with type "product" before the view receives it.
                for (SearchResult searchResult : result) {
                    searchResult.type = "product";
                }
                mHotSearchView.onSearch(result);
            }

            @Override
            public void failure(Exception e) {
                // A failed query reaches the view as an empty list through onSearch rather than as
                // an error state.
                List<SearchResult> result = new ArrayList<SearchResult>(1);
                mHotSearchView.showContent();
                mHotSearchView.onSearch(result);
            }
        });
        request.setTag(REQUEST_SEARCH_PRODUCT);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void cancelAll() {
        VolleyRequestQueueManager.cancelAll(REQUEST_SEARCH_PRODUCT);
    }

    @Override
    public void deleteHistory(int id,int position) {

    }
}

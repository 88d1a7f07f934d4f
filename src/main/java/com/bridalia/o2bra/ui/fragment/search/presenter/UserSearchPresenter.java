/*
 * Runs the user search screen: start loads the saved history, and search queries users for the
 * typed keyword and hands the view results stamped as users. Selecting a user or product adds it
 * to mHistory and to the history cache before the view is notified. Each new keyword cancels the
 * pending user query through its tag, and cancelAll stops only that query. start must run before
 * any history method, because only start sets mHistory.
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

public class UserSearchPresenter implements HotSearchContract.Presenter {
    private static final String TAG = "UserSearchPresenter";
    private static final String REQUEST_SEARCH_USER = TAG + ":REQUEST_SEARCH_USER";
    private HotSearchContract.View mUserSearchView;
    private HistoryCache mHistoryCache;
    private List<SearchResult> mHistory;

    public UserSearchPresenter(HotSearchContract.View userSearchView, HistoryCache historyCache) {
        mUserSearchView = userSearchView;
        mHistoryCache = historyCache;
        mUserSearchView.setPresenter(this);
    }

    @Override
    public void start() {
        mHistory = mHistoryCache.getHistory();
        mUserSearchView.showIndicator();
    }

    @Override
    public void selectTag(SearchResult tag) {
        mUserSearchView.onTagSelected(tag);
    }

    @Override
    public void selectUser(SearchResult user) {
        mHistory.add(user);
        // Persists the selection to the history cache in addition to the in-memory list.
        mHistoryCache.updateHistoryOrInsert(user);
        mUserSearchView.onUserSelected(user);
    }

    @Override
    public void selectProduct(SearchResult product) {
        mHistory.add(product);
        mHistoryCache.updateHistoryOrInsert(product);
        mUserSearchView.onProductSelected(product);
    }

    @Override
    public void clearHistory() {
        mHistory.clear();
        mHistoryCache.clear();
        mUserSearchView.onClearHistory();
    }

    @Override
    public void search(final String keyword) {
        // Drops the query for the previous keyword, so only results for the latest text arrive.
        VolleyRequestQueueManager.cancelAll(REQUEST_SEARCH_USER);
        mUserSearchView.onKeywordChanged(keyword);
        // An empty keyword clears the results already shown and skips the network call.
        if(TextUtils.isEmpty(keyword)){
            mUserSearchView.clearResult();
            mUserSearchView.showContent();
            return;
        }
        Request request = NetWorkApiManager.getInstance().getSearchUsers(1, keyword, new NetWorkApi.Callback<List<SearchResult>>() {

            @Override
            public void success(List<SearchResult> result) {
                mUserSearchView.showContent();
                for (SearchResult searchResult : result) {
                    // Every returned entry is stamped with type "user" before the view receives
                    // it.
                    searchResult.type = "user";
                }
                mUserSearchView.onSearch(result);
            }

            @Override
            public void failure(Exception e) {
                // On failure the view gets an empty list through onSearch, not an error state.
                List<SearchResult> result = new ArrayList<SearchResult>(1);
                mUserSearchView.showContent();
                mUserSearchView.onSearch(result);
            }
        });
        request.setTag(REQUEST_SEARCH_USER);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void cancelAll() {
        VolleyRequestQueueManager.cancelAll(REQUEST_SEARCH_USER);
    }

    @Override
    public void deleteHistory(int id,int position) {

    }
}

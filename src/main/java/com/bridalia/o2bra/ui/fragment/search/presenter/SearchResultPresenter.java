/*
 * Loads one search category page by page for a fixed keyword. The type and keyword are set at
 * construction; start shows the indicator and asks for page 1, and later pages come from
 * loadSearchResult. The type picks which of three API calls builds the request, and all of them
 * share one callback and one cancel tag. Selections are forwarded to the view unchanged.
 */
package com.bridalia.o2bra.ui.fragment.search.presenter;

import com.android.volley.Request;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.SearchResult;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.fragment.search.contract.SearchResultContact;

import java.util.List;

public class SearchResultPresenter implements SearchResultContact.Presenter {
    public static final String TAG = "SearchResultPresenter";
    public static final String REQUEST_SEARCH_RESULT = TAG + ":REQUEST_SEARCH_RESULT";
    /**
     * Either "hot", "product" or "user"; this decides which endpoint loadSearchResult calls.
     */
    private String mType;
    /**
     * The search text, reused unchanged for every page request.
     */
    private String mKeyword;
    private SearchResultContact.View mView;

    public SearchResultPresenter(SearchResultContact.View view,String type,String keyword) {
        mView = view;
        mType = type;
        mKeyword = keyword;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        mView.showIndicator();
        loadSearchResult(mType,1);
    }

    @Override
    public void loadSearchResult(String type, final int page) {
        // The callback maps each reply to a view state. For example, page 1 with 0 results calls
        // showEmpty, page 3 with 0 results calls noMoreData, and any nonempty page calls
        // showContent and then passes that page to displayResult.
        NetWorkApi.Callback<List<SearchResult>> apiCallback = new NetWorkApi.Callback<List<SearchResult>>() {
            @Override
            public void success(List<SearchResult> result) {
                if(page == 1 && result.size() == 0){
                    mView.showEmpty();
                } else if(result.size() == 0){
                    mView.noMoreData();
                } else {
                    mView.showContent();
                    mView.displayResult(result);
                }
            }

            @Override
            public void failure(Exception e) {
                mView.showError();
            }
        };
        // The request is chosen by mType, not by the type argument; any other value builds no
        // request, so nothing is queued and no callback fires.
        Request request = null;
        if(mType.equals("hot")) {
            request = loadHotSearchResult(page,apiCallback);
        } else if(mType.equals("product")) {
            request = loadProductSearchResult(page, apiCallback);
        } else if(mType.equals("user")) {
            request = loadUserSearchResult(page, apiCallback);
        }
        if(request!=null) {
            // The shared tag lets cancelAll drop whichever page is still pending.
            request.setTag(REQUEST_SEARCH_RESULT);
            VolleyRequestQueueManager.add(request);
        }
    }

    private Request loadHotSearchResult(int page, NetWorkApi.Callback<List<SearchResult>> callback){
        return NetWorkApiManager.getInstance().getSearchHotResult(page,mKeyword,callback);
    }

    private Request loadProductSearchResult(int page, NetWorkApi.Callback<List<SearchResult>> callback){
        return NetWorkApiManager.getInstance().getSearchProducts(page,mKeyword,callback);
    }

    private Request loadUserSearchResult(int page, NetWorkApi.Callback<List<SearchResult>> callback){
        return NetWorkApiManager.getInstance().getSearchUsers(page,mKeyword,callback);
    }

    @Override
    public void selectUser(SearchResult user) {
        mView.onUserSelected(user);
    }

    @Override
    public void selectProduct(SearchResult product) {
        mView.onProductSelected(product);
    }

    @Override
    public void cancelAll() {
        VolleyRequestQueueManager.cancelAll(REQUEST_SEARCH_RESULT);
    }
}

/*
 * Pairs the presenter and view interfaces for a paged result list. The presenter loads one page at
 * a time and reports back through displayResult, showEmpty, noMoreData or showError, while
 * selections pass straight through to the view's on… callbacks.
 */
package com.bridalia.o2bra.ui.fragment.search.contract;

import com.bridalia.o2bra.model.SearchResult;

import java.util.List;

public interface SearchResultContact {
    interface Presenter {
        void start();
        void loadSearchResult(String type,int page);
        void selectUser(SearchResult user);
        void selectProduct(SearchResult product);
        void cancelAll();
    }
    interface View {
        void setPresenter(Presenter presenter);
        void showContent();
        void showError();
        void showEmpty();
        void showIndicator();
        void displayResult(List<SearchResult> result);
        void onUserSelected(SearchResult user);
        void onProductSelected(SearchResult product);
        void noMoreData();
    }
}

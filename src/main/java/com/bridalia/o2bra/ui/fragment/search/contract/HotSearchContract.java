/*
 * Defines the paired presenter and view interfaces used by the keyword search screens. The view
 * receives its presenter through setPresenter. The presenter then drives the view through the show
 * methods and the on… callbacks after each user action or network reply. Three presenters in this
 * package implement Presenter.
 */
package com.bridalia.o2bra.ui.fragment.search.contract;

import com.bridalia.o2bra.model.SearchResult;

import java.util.List;

public interface HotSearchContract {
    interface Presenter {
        void start();
        void selectTag(SearchResult tag);
        void selectUser(SearchResult user);
        void selectProduct(SearchResult product);
        void clearHistory();
        void search(String keyword);
        void cancelAll();
        /**
         * Here id is matched against SearchResult.id of a history entry, and position is the row
         * index handed back to the view through onHistoryDelete.
         */
        void deleteHistory(int id,int position);
    }

    interface View {
        void setPresenter(Presenter presenter);
        void showContent();
        void showIndicator();
        void showEmpty();
        void displayHotTags(List<SearchResult> hot, List<SearchResult> history);
        void onTagSelected(SearchResult tag);
        void onUserSelected(SearchResult user);
        void onProductSelected(SearchResult product);
        void onClearHistory();
        void onKeywordChanged(String keyword);
        void onSearch(List<SearchResult> result);
        void onHistoryDelete(int position);
        void clearResult();
    }
}

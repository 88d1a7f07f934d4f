/*
 * Splits a paged topic feed screen into a View that shows Feed lists and state screens, and a
 * Presenter that loads pages and turns a topic tap into showTopicDetail.
 */
package com.bridalia.o2bra.ui.fragment.topic.contract;

import com.bridalia.o2bra.model.Feed;

import java.util.List;

public interface TopicListContract {

    interface View {
        void showTopicDetail(String topicId);

        void showContent();

        void showEmpty();

        void showError();

        void noMoreData();

        void setPresenter(Presenter presenter);

        void showIndicator();

        void displayTopicList(List<Feed> topicList);
    }

    interface Presenter {
        void cancelAll();

        void loadTopicList(int page);

        void start();

        void topicClick(String topicId);
    }
}

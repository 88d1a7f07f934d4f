/*
 * Declares the view and presenter interfaces for a user's topic list. The presenter loads numbered
 * pages and toggles support on answers, and the view renders feeds, the loading, empty and error
 * states, and opens answer or topic details.
 */
package com.bridalia.o2bra.ui.fragment.user.contract;

import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.ui.widget.CheckableRelativeLayout;

import java.util.List;

public interface UserTopicContract {

    interface View {
        void displayTopicFeed(List<Feed> feedList);

        void showEmpty();

        void setPresenter(Presenter presenter);

        void showLoading();

        void showContent();

        void showError();

        void noMoreData();

        /**
         * The layout here is the one handed to agreeAnswer, so the view can update the row that
         * was tapped for the given answer.
         */
        void noLike(String answerId, CheckableRelativeLayout layout);

        void like(String answerId, CheckableRelativeLayout layout);

        void showAnswerDetail(String answerId, String topicId);

        void showTopicDetail(String topicId);
    }

    interface Presenter{
        void start();

        void loadTopicFeed(int page);

        void agreeAnswer(String answerId,boolean hasSupport,CheckableRelativeLayout layout);

        void onShowAnswerDetail(String answerId,String topicId);

        void onShowTopicDetail(String topicId);

        void cancelAll();
    }

}

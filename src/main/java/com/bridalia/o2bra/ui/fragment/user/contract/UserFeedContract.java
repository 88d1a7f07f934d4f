/*
 * Declares the paired view and presenter interfaces for another user's feed page. The presenter
 * loads pages of feeds by a page string and handles taps and likes, then reports results through
 * the view, which receives its presenter via setPresenter.
 */
package com.bridalia.o2bra.ui.fragment.user.contract;

import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.User;

import java.util.List;

/**
 * 其他用户个人主页- 最新
 */
public interface UserFeedContract {
    interface View{
        void showContent();

        void showIndicator();

        void displayFeeds(List<Feed> feedList);

        void setPresenter(Presenter presenter);

        /**
         * Receives users to show alongside the empty state; the list can be empty.
         */
        void showEmpty(List<User> buyers);

        void noMoreData();

        void showTopicDetail(Feed feed);

        void showAnswerDetail(Feed feed);

        void onAgreeAnswer(Feed feed, android.view.View view);

        void onFollowChange(int index, int state);
    }

    interface Presenter{
        void start();

        void topicClick(Feed feed);

        void answerClick(Feed feed);

        void agreeAnswer(Feed feed, android.view.View view, String type);

        void loadFeeds(String mPageIndex);

        void cancelAll();
    }

}

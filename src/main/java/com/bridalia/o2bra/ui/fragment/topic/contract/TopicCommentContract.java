/*
 * Splits the screen for one answer and its replies into a passive View and a Presenter that loads,
 * likes and routes taps. Presenter methods named on… mostly forward to the matching View method.
 * The View receives its presenter through setPresenter.
 */
package com.bridalia.o2bra.ui.fragment.topic.contract;

import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.fragment.topic.model.Answer;

import java.util.ArrayList;
import java.util.List;

public interface TopicCommentContract {
    interface Presenter {
        void updateUserId(String userId);

        void loadCommentList(int page);

        /**
         * isAgreed is the state before the tap, and TopicCommentPresenter removes support when it
         * is true.
         */
        void onAgreeAnswer(boolean isAgreed);

        void onShowImage(android.view.View view, int position, ArrayList<String> images);

        void onRefresh();

        void onReply(String userId, String answerId, String content);

        void onChangeReplyTarget(String target);

        void onShowUserInfo(User user);

        void cancelAll();

        void start();
    }

    interface View {
        /**
         * Receives one page of rows, and on page 1 the first row is the answer itself.
         */
        void showCommentList(List<Answer> answers);

        void showContent();

        void agreeAnswer(boolean isAgreed);

        void showImage(android.view.View o2bImageView, int position, ArrayList<String> images);

        void showLoadingIndicator();

        void setPresenter(Presenter presenter);

        void refresh();

        void reply(String userId, String answerId, String content);

        void changeReplyTarget(String target);

        void showUserInfo(User user);

        void showReportError(String message);

        void showError();

        void noMoreData();

        void showEmptyView();
    }
}

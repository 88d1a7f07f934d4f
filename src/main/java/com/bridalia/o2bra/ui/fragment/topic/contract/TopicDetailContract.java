/*
 * Links a topic detail view with its presenter. The presenter loads the topic, its comments and
 * products, and turns taps into navigation calls. The View takes display rows as a mixed list of
 * DisplayItem types such as those TopicDetailMapper builds, plus a pages count. Answer likes and
 * detail taps carry a list position along with the answer id.
 */
package com.bridalia.o2bra.ui.fragment.topic.contract;

import com.google.gson.JsonObject;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.fragment.topic.model.DisplayItem;

import java.util.ArrayList;
import java.util.List;

public interface TopicDetailContract {

    interface View {
        /**
         * displayItems can mix header, award, product and answer rows, since they all share the
         * DisplayItem marker type.
         */
        void showTopicDetail(List<DisplayItem> displayItems, int pages);

        void showTopicContent(List<DisplayItem> productDetail, int pages, String isLike);

        void showContent();

        void showProductDetail(String productId);

        void share();

        void refresh();

        void newAnswer();

        void agreeAnswer(int position, boolean isAgreed);

        void noMoreData();

        void showAuthorInfo(User user);

        void onShowImage(android.view.View view, int position, ArrayList<String> arrayList);

        void showEmpty();

        void showError();

        void showCommentDetail(String answerId);

        void showProduct(DisplayItem displayItem);

        void showTopicList(Tag tag);

        /**
         * The prize arrives as a raw Gson JsonObject, so the view must read its members by name.
         */
        void showTopicAward(JsonObject topicPrize, String topicPrizeType, String topicOwner);

        void setPresenter(Presenter presenter);

        void showIndicator();
    }

    interface Presenter {
        void cancelAll();

        void loadTopicDetail(String topicId);

        /**
         * isRefresh lets one method serve both reloading and paging through comments of the given
         * type.
         */
        void loadComment(String topicId, String type, int page, boolean isRefresh);

        void loadProduct(String productId);

        void onShowProductDetail(int position, String productId);

        void onShowTopicList(Tag tag);

        void onShowAuthorInfo(User author);

        void onShowCommentDetail(int position, String answerId);

        void onShare();

        void onRefresh();

        void onAgreeAnswer(int position, String answerId, boolean isAgreed);

        void showImage(android.view.View view, int position, ArrayList<String> images);

        void onNewAnswer();

        void onShowTopicAward(String owner);

        void start();
    }
}

/*
 * Drives a user's topic list. start shows the empty state at once when the known count is zero or
 * less; otherwise it shows loading and fetches page 1. Each page either adds feeds to the view or
 * reports no more data. Supporting an answer posts or deletes a support depending on the current
 * state, and on success tells the view to mark or unmark the layout.
 */
package com.bridalia.o2bra.ui.fragment.user.presenter;

import com.android.volley.Request;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.fragment.user.contract.UserTopicContract;
import com.bridalia.o2bra.ui.widget.CheckableRelativeLayout;

import java.util.List;

public class UserTopicPresenter implements UserTopicContract.Presenter {
    private static final String TAG = "UserTopicPresenter";

    private static final String REQUEST_GET_RECOMMEND_INFO = TAG + ":request_get_recommend_info";
    private static final Object REQUEST_AGREE_ANSWER = TAG + "request_agree_answer";

    private UserTopicContract.View mUserTopicView;
    private String mUserId;
    /**
     * Item count from the caller that decides in start whether any request is made; setCount
     * updates it before start runs again.
     */
    private int mCount;

    public UserTopicPresenter(UserTopicContract.View userTopicView, String userId, int count) {
        this.mUserTopicView = userTopicView;
        this.mUserId = userId;
        this.mCount = count;
        this.mUserTopicView.setPresenter(this);
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public void start() {
        if (mCount > 0) {
            mUserTopicView.showLoading();
            loadTopicFeed(1);
        } else {
            mUserTopicView.showEmpty();
        }
    }

    @Override
    public void loadTopicFeed(final int page) {
        Request request = NetWorkApiManager.getInstance().getUserRecommendInfo(5, mUserId, page, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> feedList) {
                // showContent is called for every successful response, including an empty one.
                mUserTopicView.showContent();
                if (feedList == null || feedList.size() == 0) {
                    mUserTopicView.noMoreData();
                } else {
                    mUserTopicView.displayTopicFeed(feedList);
                }
            }

            @Override
            public void failure(Exception e) {
                // A failure on any page shows the error state, not only on the first.
                mUserTopicView.showError();
            }
        });
        request.setTag(REQUEST_GET_RECOMMEND_INFO);
        VolleyRequestQueueManager.add(request);
    }



    @Override
    public void agreeAnswer(final String answerId,final boolean hasSupport,final CheckableRelativeLayout layout) {
        Request request;
        // hasSupport is the caller's view of the current state: true deletes the support and false
        // posts one. Failures are silent, so the view keeps whatever it showed.
        if (hasSupport) {
            request = NetWorkApiManager.getInstance().deleteSupportTopicSupport(mUserId, answerId, new NetWorkApi.Callback<String>() {
                @Override
                public void success(String s) {
                    mUserTopicView.noLike(answerId,layout);
                }
                @Override
                public void failure(Exception e) {

                }
            });
        } else {
            request = NetWorkApiManager.getInstance().postTopicCommentSupport(mUserId, answerId, new NetWorkApi.Callback<String>() {
                @Override
                public void success(String s) {
                    mUserTopicView.like(answerId,layout);
                }
                @Override
                public void failure(Exception e) {

                }
            });
        }
        // Both branches share one tag, so cancelAll drops a pending support change of either kind.
        request.setTag(REQUEST_AGREE_ANSWER);
        VolleyRequestQueueManager.add(request);

    }

    @Override
    public void onShowAnswerDetail(String answerId, String topicId) {
        mUserTopicView.showAnswerDetail(answerId,topicId);
    }

    @Override
    public void onShowTopicDetail(String topicId) {
        mUserTopicView.showTopicDetail(topicId);
    }

    @Override
    public void cancelAll() {
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_RECOMMEND_INFO);
        VolleyRequestQueueManager.cancelAll(REQUEST_AGREE_ANSWER);
    }
}

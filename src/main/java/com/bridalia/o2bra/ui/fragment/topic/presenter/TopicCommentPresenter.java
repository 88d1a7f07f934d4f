/*
 * Loads one answer of a topic with its replies, page by page, and likes or unlikes that answer,
 * driving a TopicCommentContract.View. The topic, answer and user ids live in fields, and
 * updateUserId swaps the user id that later loads and like calls send. Each network request
 * carries one of two tags built from TAG, so cancelAll can drop them together. The other on…
 * methods pass their arguments straight to the matching view method.
 */
package com.bridalia.o2bra.ui.fragment.topic.presenter;

import android.view.View;

import com.android.volley.Request;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.AnswerDetail;
import com.bridalia.o2bra.model.TopicComment;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.fragment.topic.contract.TopicCommentContract;
import com.bridalia.o2bra.ui.fragment.topic.model.Answer;
import com.bridalia.o2bra.util.Preconditions;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentPresenter implements TopicCommentContract.Presenter {

    private static final String TAG = "TopicCommentPresenter";
    /**
     * The TAG prefix keeps these tags apart from other tags in VolleyRequestQueueManager, such as
     * NewAnswerPresenter's.
     */
    private static final String REQUEST_LOAD_COMMENTS = TAG + "REQUEST_LOAD_COMMENTS";

    private static final String REQUEST_AGREE_ANSWER = TAG + "REQUEST_AGREE_ANSWER";

    private TopicCommentContract.View mTopicCommentView;
    private String mUserId;
    private String mAnswerId;
    private String mTopicId;

    /**
     * Arguments come in topic, user, answer order, and the view receives this presenter before the
     * constructor returns.
     */
    public TopicCommentPresenter(String topicId, String userId, String answerId, TopicCommentContract.View topicCommentView) {
        mTopicCommentView = Preconditions.checkNotNull(topicCommentView, "topicCommentView can not be null");
        mUserId = userId;
        mAnswerId = answerId;
        mTopicId = topicId;
        mTopicCommentView.setPresenter(this);
    }

    @Override
    public void start() {
        // Page 1 brings the answer itself as well as its first replies.
        mTopicCommentView.showLoadingIndicator();
        loadCommentList(1);
    }

    @Override
    public void updateUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public void loadCommentList(final int page) {
        // The page number is sent as a string, and every request uses the current mTopicId,
        // mAnswerId and mUserId.
        Request request = NetWorkApiManager.getInstance().getAnswerDetail(mTopicId, mAnswerId, mUserId, String.valueOf(page), new NetWorkApi.Callback<AnswerDetail>() {
            @Override
            public void success(AnswerDetail result) {
                // A response only counts as usable when it carries a non-null answer, and anything
                // else goes to the error branch.
                if (result != null && result.answer !=null) {
                    mTopicCommentView.showContent();

                    List<Answer> mList = new ArrayList<>();

                    // Only page 1 puts the answer first as a TYPE_DETAIL row. For example, page 1
                    // with three replies gives four rows, and page 2 with three replies gives
                    // three.
                    if (page == 1) {
                        Answer answer = new Answer(result.answer);
                        answer.type = Answer.TYPE_DETAIL;
                        mList.add(answer);
                    }

                    // result.replys is read without a null check, so it must be present whenever
                    // answer is.
                    for (TopicComment reply : result.replys) {
                        Answer answer = new Answer(reply);
                        answer.type = Answer.TYPE_REPLY;
                        mList.add(answer);
                    }

                    // An empty reply page marks the end, but the list is still shown: on page 1 it
                    // holds only the answer, and on later pages it is empty.
                    if (result.replys.size() == 0) {
                        mTopicCommentView.noMoreData();
                    }

                    mTopicCommentView.showCommentList(mList);
                } else  {
                    // A non-empty server error text goes to showReportError. A null result or an
                    // empty error falls back to the generic error view.
                    if (result != null && !StrUtils.isNullStr(result.error)) {
                        mTopicCommentView.showReportError(result.error);
                    } else {
                        mTopicCommentView.showError();
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                // Transport failures always show the generic error, whatever the page.
                mTopicCommentView.showError();
            }
        });
        request.setTag(REQUEST_LOAD_COMMENTS);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onAgreeAnswer(boolean isAgreed) {
        Request request;

        // isAgreed is the state before the tap: true removes the existing support and false posts
        // new support. Each success hands that same flag to agreeAnswer. Failures leave the view
        // unchanged.
        if (isAgreed) {
            request = NetWorkApiManager.getInstance().deleteSupportTopicSupport(mUserId, mAnswerId, new NetWorkApi.Callback<String>() {
                @Override
                public void success(String result) {
                    mTopicCommentView.agreeAnswer(true);
                }

                @Override
                public void failure(Exception e) {
                }
            });
        } else {
            request = NetWorkApiManager.getInstance().postTopicCommentSupport(mUserId, mAnswerId, new NetWorkApi.Callback<String>() {
                @Override
                public void success(String result) {
                    mTopicCommentView.agreeAnswer(false);
                }

                @Override
                public void failure(Exception e) {

                }
            });
        }

        // Both branches share one tag, so cancelAll drops a pending like and a pending unlike
        // alike.
        request.setTag(REQUEST_AGREE_ANSWER);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onShowImage(View view, int position, ArrayList<String> images) {
        mTopicCommentView.showImage(view, position, images);
    }

    @Override
    public void onRefresh() {
        mTopicCommentView.refresh();
    }

    @Override
    public void onReply(String replyUserId, String answerId, String replyName) {
        mTopicCommentView.reply(replyUserId, answerId, replyName);
    }

    @Override
    public void onChangeReplyTarget(String target) {
        mTopicCommentView.changeReplyTarget(target);
    }

    @Override
    public void onShowUserInfo(User user) {
        mTopicCommentView.showUserInfo(user);
    }

    @Override
    public void cancelAll() {
        // Cancels page loads and like requests alike, and Volley does not deliver callbacks for
        // cancelled requests.
        VolleyRequestQueueManager.cancelAll(REQUEST_LOAD_COMMENTS);
        VolleyRequestQueueManager.cancelAll(REQUEST_AGREE_ANSWER);
    }
}

/*
 * Drives a topic detail screen by sending Volley requests through NetWorkApiManager and passing
 * each result, or each user action, to the view. start shows the indicator and loads the topic
 * detail. A successful detail response stores the comment counts, the prize JSON and the prize
 * type, which loadComment and onShowTopicAward read later; until then the counts are 0 and the
 * award is null. Each request kind gets its own tag, so cancelAll can cancel every pending request
 * this presenter queued.
 */
package com.bridalia.o2bra.ui.fragment.topic.presenter;

import android.view.View;

import com.android.volley.Request;
import com.google.gson.JsonObject;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.model.TopicComment;
import com.bridalia.o2bra.model.TopicDetail;
import com.bridalia.o2bra.model.TopicRelationProduct;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.fragment.topic.contract.TopicDetailContract;
import com.bridalia.o2bra.ui.fragment.topic.model.Answer;
import com.bridalia.o2bra.ui.fragment.topic.model.DisplayItem;
import com.bridalia.o2bra.ui.fragment.topic.model.RelationProduct;
import com.bridalia.o2bra.ui.fragment.topic.model.TopicDetailMapper;
import com.bridalia.o2bra.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailPresenter implements TopicDetailContract.Presenter {

    private static final String TAG = "TopicDetailPresenter";

    /**
     * Each tag is the class TAG plus the request kind, so cancelAll can cancel one kind at a time
     * without touching requests queued elsewhere.
     */
    private static final Object REQUEST_TOPIC_DETAIL = (TAG + ":" + "REQUEST_TOPIC_DETAIL");
    private static final Object REQUEST_TOPIC_COMMENT = (TAG + ":" + "REQUEST_TOPIC_COMMENT");
    private static final Object REQUEST_TOPIC_PRODUCT = (TAG + ":" + "REQUEST_TOPIC_PRODUCT");
    private static final Object REQUEST_AGREE_ANSWER = (TAG + ":" + "REQUEST_AGREE_ANSWER");

    /**
     * The constructor checks this view with Preconditions before registering itself through
     * setPresenter.
     */
    private TopicDetailContract.View mTopicDetailView;

    private String mUserId;
    private String mTopicId;
    /**
     * Both counts are copied from the detail response and stamped on every Answer built in
     * loadComment, so comments loaded before the detail arrives carry 0.
     */
    private int mCommentCount;
    private int mHotCommentCount;
    private String mPrizeType;

    /**
     * Stays null unless the last detail response held a prize that is a JSON object;
     * onShowTopicAward passes it on as is.
     */
    private JsonObject awardJson;

    public TopicDetailPresenter(String topicId, String userId, TopicDetailContract.View topicDetailView) {
        mTopicId = topicId;
        mUserId = userId;
        mTopicDetailView = Preconditions.checkNotNull(topicDetailView, "topicDetailView can not be null");
        mTopicDetailView.setPresenter(this);
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public void start() {
        mTopicDetailView.showIndicator();
        loadTopicDetail(mUserId);
    }

    @Override
    public void loadTopicDetail(String userId) {
        // Stores the id first, so later comment and agree requests are sent for the same user as
        // this detail request.
        this.setUserId(userId);
        Request topicDetailRequest = NetWorkApiManager.getInstance().getTopicDetail(mTopicId, userId, new NetWorkApi.Callback<TopicDetail>() {
            @Override
            public void success(TopicDetail detail) {
                mTopicDetailView.showContent();
                mCommentCount = detail.comments_count;
                mHotCommentCount = detail.hot_comments_count;
                awardJson = detail.prize != null && detail.prize.isJsonObject() ? detail.prize.getAsJsonObject() : null;
                mPrizeType = detail.prizeType;
                mTopicDetailView.showTopicContent(TopicDetailMapper.transformTopicDetail(detail), detail.commenters_count, detail.title);
            }

            @Override
            public void failure(Exception e) {
                mTopicDetailView.showError();
            }
        });
        topicDetailRequest.setTag(REQUEST_TOPIC_DETAIL);
        VolleyRequestQueueManager.add(topicDetailRequest);
    }

    @Override
    public void loadComment(final String id, final String sort, final int page, final boolean hot) {
        Request topicCommentRequest = NetWorkApiManager.getInstance().getTopicComment(id, mUserId, page, hot, new NetWorkApi.Callback<List<TopicComment>>() {
            @Override
            public void success(List<TopicComment> commentList) {
                List<DisplayItem> displayItems = new ArrayList<>();
                // An empty non-hot page ends paging through noMoreData. An empty hot list falls
                // through instead, so the view gets an empty list tagged MODULE_HOT.
                if (!hot && commentList.size() == 0) {
                    mTopicDetailView.noMoreData();
                    return;
                }
                for (TopicComment topicComment : commentList) {
                    Answer answer = new Answer(topicComment);
                    // The same module is passed to showTopicDetail.
                    answer.module = hot ? Answer.MODULE_HOT : Answer.MODULE_ALL;
                    // Only the first comment of page 1 is marked as the section header; page 2 and
                    // later pages add no header.
                    if (page == 1 && commentList.indexOf(topicComment) == 0) {
                        answer.header = true;
                    }
                    // This is the section total from the detail response, not the size of this
                    // page; for example, a page of 10 hot comments with hot_comments_count 37
                    // gives each Answer a count of 37.
                    answer.count = hot ? mHotCommentCount : mCommentCount;
                    displayItems.add(answer);
                }
                mTopicDetailView.showTopicDetail(displayItems, hot ? Answer.MODULE_HOT : Answer.MODULE_ALL);
            }

            @Override
            public void failure(Exception e) {
                // A null list together with the module tells the view which section failed to
                // load.
                mTopicDetailView.showTopicDetail(null, hot ? Answer.MODULE_HOT : Answer.MODULE_ALL);
            }
        });
        topicCommentRequest.setTag(REQUEST_TOPIC_COMMENT);
        VolleyRequestQueueManager.add(topicCommentRequest);
    }

    @Override
    public void loadProduct(String id) {
        Request topicProductRequest = NetWorkApiManager.getInstance().getTopicProducts(id, new NetWorkApi.Callback<List<TopicRelationProduct>>() {
            @Override
            public void success(List<TopicRelationProduct> topicProducts) {
                RelationProduct relationProduct = new RelationProduct();
                relationProduct.products = new ArrayList<>();
                for (TopicRelationProduct topicProduct : topicProducts) {
                    relationProduct.products.add(TopicDetailMapper.transformProduct(topicProduct));
                }
                // An empty product list becomes null, so the view gets null rather than an empty
                // RelationProduct.
                if (topicProducts.size() == 0) {
                    mTopicDetailView.showProduct(null);
                } else {
                    mTopicDetailView.showProduct(relationProduct);
                }
            }

            @Override
            public void failure(Exception e) {

            }
        });
        topicProductRequest.setTag(REQUEST_TOPIC_PRODUCT);
        VolleyRequestQueueManager.add(topicProductRequest);
    }

    @Override
    public void onShowTopicList(Tag tag) {
        mTopicDetailView.showTopicList(tag);
    }

    @Override
    public void onShowTopicAward(String topic_id) {
        mTopicDetailView.showTopicAward(awardJson, topic_id, mPrizeType);
    }

    @Override
    public void onAgreeAnswer(final int position, String commentId, boolean isAgree) {
        Request agreeAnswerRequest;
        // When isAgree is true the support is deleted, otherwise it is posted. The view's
        // agreeAnswer receives the incoming isAgree value unchanged, and it is called only when
        // the request succeeds.
        if (isAgree) {
            agreeAnswerRequest = NetWorkApiManager.getInstance().deleteSupportTopicSupport(mUserId, commentId, new NetWorkApi.Callback<String>() {
                @Override
                public void success(String json) {
                    mTopicDetailView.agreeAnswer(position, true);
                }

                @Override
                public void failure(Exception e) {
                }
            });
        } else {
            agreeAnswerRequest = NetWorkApiManager.getInstance().postTopicCommentSupport(mUserId, commentId, new NetWorkApi.Callback<String>() {
                @Override
                public void success(String json) {
                    mTopicDetailView.agreeAnswer(position, false);
                }

                @Override
                public void failure(Exception e) {
                }
            });
        }

        // Both branches share one tag, so cancelAll cancels a pending request of either direction.
        agreeAnswerRequest.setTag(REQUEST_AGREE_ANSWER);
        VolleyRequestQueueManager.add(agreeAnswerRequest);
    }

    @Override
    public void onShowCommentDetail(int position, String commentId) {
        mTopicDetailView.showCommentDetail(commentId);
    }

    @Override
    public void onShowProductDetail(int position, String productId) {
        mTopicDetailView.showProductDetail(productId);
    }

    @Override
    public void onShare() {
        mTopicDetailView.share();
    }

    @Override
    public void onShowAuthorInfo(User user) {
        mTopicDetailView.showAuthorInfo(user);
    }

    @Override
    public void onNewAnswer() {
        mTopicDetailView.newAnswer();
    }

    @Override
    public void onRefresh() {
        mTopicDetailView.refresh();
    }

    @Override
    public void cancelAll() {
        // Cancelling by tag covers requests still queued or in flight for these four kinds.
        VolleyRequestQueueManager.cancelAll(REQUEST_TOPIC_DETAIL);
        VolleyRequestQueueManager.cancelAll(REQUEST_TOPIC_COMMENT);
        VolleyRequestQueueManager.cancelAll(REQUEST_TOPIC_PRODUCT);
        VolleyRequestQueueManager.cancelAll(REQUEST_AGREE_ANSWER);
    }

    @Override
    public void showImage(View mImage, int position, ArrayList<String> imgList) {
        mTopicDetailView.onShowImage(mImage, position, imgList);
    }
}

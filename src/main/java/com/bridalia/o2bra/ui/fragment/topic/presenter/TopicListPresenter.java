/*
 * Loads, page by page, the topics for the one tag name given at construction and passes the
 * outcome to the view. start shows the indicator and asks for page 1; skip is passed unchanged to
 * getTopicListOfTag. An empty page 1 shows the empty state, any empty page signals the end of
 * data, a non-empty page shows content, and a failure shows the error state.
 */
package com.bridalia.o2bra.ui.fragment.topic.presenter;

import com.android.volley.Request;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.fragment.topic.contract.TopicListContract;

import java.util.List;

public class TopicListPresenter implements TopicListContract.Presenter {

    private static final String TAG = "TopicListPresenter";

    /**
     * Used as the tag of every list request so cancelAll can cancel them all together.
     */
    private static final Object REQUEST_TOPIC_LIST_OF_TAG = (TAG + ":" + "REQUEST_TOPIC_LIST_OF_TAG");

    private TopicListContract.View mTopicListView;
    private String mTagName;

    public TopicListPresenter(TopicListContract.View topicListView, String tagName) {
        mTopicListView = topicListView;
        mTagName = tagName;
        mTopicListView.setPresenter(this);
    }

    @Override
    public void start() {
        mTopicListView.showIndicator();
        loadTopicList(1);
    }

    @Override
    public void loadTopicList(final int skip) {
        Request topicListRequest = NetWorkApiManager.getInstance().getTopicListOfTag(mTagName, skip, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> feeds) {
                if (feeds.size() == 0) {
                    // Only an empty first page counts as an empty list; an empty later page leaves
                    // the items already shown and just stops paging.
                    if (skip == 1) {
                        mTopicListView.showEmpty();
                    }
                    mTopicListView.noMoreData();
                    return;
                }
                mTopicListView.showContent();
                mTopicListView.displayTopicList(feeds);
            }

            @Override
            public void failure(Exception e) {
                mTopicListView.showError();
            }
        });
        topicListRequest.setTag(REQUEST_TOPIC_LIST_OF_TAG);
        VolleyRequestQueueManager.add(topicListRequest);
    }

    @Override
    public void cancelAll() {
        VolleyRequestQueueManager.cancelAll(REQUEST_TOPIC_LIST_OF_TAG);
    }

    @Override
    public void topicClick(String id) {
        mTopicListView.showTopicDetail(id);
    }
}

/*
 * Loads another user's feed page by page and switches the view between content, no-more-data and
 * an empty state filled with recommended buyers. Feed and buyer requests are tagged so cancelAll
 * can drop both from the shared Volley queue. A like is toggled from the feed's current liked
 * flag, with the endpoint chosen by feed type. The view's onAgreeAnswer is called at once, then
 * again when the request returns, with null on failure.
 */
package com.bridalia.o2bra.ui.fragment.user.presenter;

import android.view.View;

import com.android.volley.Request;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.fragment.user.contract.UserFeedContract;
import com.bridalia.o2bra.ui.widget.feed.FeedType;

import java.util.ArrayList;
import java.util.List;

public class UserFeedsPresenter implements UserFeedContract.Presenter {
    private static final String TAG = "UserFeedsPresenter";

    /**
     * Tags that cancelAll uses to cancel pending feed and buyer requests.
     */
    private static final Object REQUEST_USER_FEED = TAG+":REQUEST_USER_FEED";
    private static final Object REQUEST_USER_BUYERS = TAG+":REQUEST_USER_BUYERS";


    private UserFeedContract.View mUserFeedView;
    private String mUserId;

    public UserFeedsPresenter(UserFeedContract.View userFeedView,String userId) {
        this.mUserFeedView = userFeedView;
        this.mUserId = userId;
        // Hands this presenter to the view during construction, so the view must already be able
        // to accept it.
        this.mUserFeedView.setPresenter(this);
    }

    @Override
    public void start() {
        // Pages are 1-based strings, and start always asks for page "1".
        loadFeeds("1");
    }

    @Override
    public void loadFeeds(final String page) {
        Request request = NetWorkApiManager.getInstance().getUserFeeds(
                mUserId, page, new NetWorkApi.Callback<List<Feed>>() {
                    @Override
                    public void success(List<Feed> feedList) {
                        // A null or empty page means the list is exhausted. Only on page "1" does
                        // it also mean the user has no feeds, so buyers are fetched to fill the
                        // empty state. For example, page "2" returning [] only calls noMoreData.
                        if (feedList == null || feedList.size() == 0) {
                            if (page.equals("1")) {
                                getBuyer();
                            }
                            // This runs even on page "1", before the buyer request returns; the
                            // empty state appears later from getBuyer's callback.
                            mUserFeedView.noMoreData();
                        } else {
                            mUserFeedView.showContent();
                            mUserFeedView.displayFeeds(feedList);
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        // A failure on any page shows the empty state with no buyers instead of an
                        // error view.
                        mUserFeedView.showEmpty(new ArrayList<User>());
                    }
                });

        request.setTag(REQUEST_USER_FEED);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Fetches page "1" of recommended buyers. It always ends in showEmpty, with whatever list
     * comes back on success or an empty list on failure.
     */
    public void getBuyer() {
        Request requestBuyer = NetWorkApiManager.getInstance().getBuyers("/recommends/buyers", "1", new NetWorkApi.Callback<List<User>>() {

            @Override
            public void success(List<User> users) {

                mUserFeedView.showEmpty(users);
            }

            @Override
            public void failure(Exception e) {
                mUserFeedView.showEmpty(new ArrayList<User>());
            }
        });
        requestBuyer.setTag(REQUEST_USER_BUYERS);
        VolleyRequestQueueManager.add(requestBuyer);
    }

    @Override
    public void agreeAnswer(final Feed feed, final View view, final String type) {
        // Chooses by the local liked flag: a liked feed is unliked, otherwise liked. The view is
        // notified straight away with the unchanged feed, and again from the request callback once
        // the count and flag are updated.
        if (feed.isLiked()) {
            cancelLike(feed, view, type);
        } else {
            doLike(feed, view, type);
        }
        mUserFeedView.onAgreeAnswer(feed, view);
    }

    /**
     * Posts a like to the endpoint for the feed type. The type argument is only forwarded for
     * collections, and the three blog-style types share one endpoint told apart by a path segment.
     */
    private void doLike(final Feed feed, final View view, String type) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {

            @Override
            public void success(String s) {
                // The count is stored as a string, so it is parsed, incremented and written back;
                // for example, "12" becomes "13". A non-numeric count throws NumberFormatException
                // here.
                feed.setLikesCount("" + (Integer.valueOf(feed.getLikesCount()) + 1));
                feed.setLiked(true);
                mUserFeedView.onAgreeAnswer(feed, view);
            }

            @Override
            public void failure(Exception e) {
                // On failure the view gets null instead of the feed, and the local count and flag
                // stay unchanged.
                mUserFeedView.onAgreeAnswer(null, view);
                e.printStackTrace();
            }
        };
        Request request = null;
        NetWorkApi networkApi = NetWorkApiManager.getInstance();
        switch (feed.getType()) {
            case FeedType.TYPE_LOOK_BOOK:
                request = networkApi.postFeedLookBookLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_COLLECTION:
                request = networkApi.postFeedCollectionLike(feed.getId(), type, callback);
                break;
            case FeedType.TYPE_TOPIC:
                request = networkApi.postFeedTopicLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                request = networkApi.postFeedBlogTypeLike(feed.getId(), "blogs", callback);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = networkApi.postFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = networkApi.postFeedBlogTypeLike(feed.getId(), "products", callback);
                break;
            case FeedType.TYPE_PRODUCT_CHANNEL:
                request = networkApi.postProductChannelLike(feed.getId(), callback);
                break;
        }
        // Feed types not listed build no request, so nothing is sent and neither callback ever
        // fires.
        if (request != null)
            VolleyRequestQueueManager.add(request);
    }

    private void cancelLike(final Feed feed, final View view, String type) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                // Works like doLike in reverse; for example, "13" becomes "12" and the liked flag
                // is cleared.
                feed.setLikesCount("" + (Integer.valueOf(feed.getLikesCount()) - 1));
                feed.setLiked(false);
                mUserFeedView.onAgreeAnswer(feed, view);
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                mUserFeedView.onAgreeAnswer(null, view);
            }
        };
        Request cancelRequest = null;
        NetWorkApi networkApi = NetWorkApiManager.getInstance();
        // Uses the same type-to-endpoint mapping as doLike, with the delete variants.
        switch (feed.getType()) {
            case FeedType.TYPE_LOOK_BOOK:
                cancelRequest = networkApi.deleteFeedLookBookLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_COLLECTION:
                cancelRequest = networkApi.deleteFeedCollectionlLike(feed.getId(), type, callback);
                break;
            case FeedType.TYPE_TOPIC:
                cancelRequest = networkApi.deleteFeedTopicLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                cancelRequest = networkApi.deleteFeedBlogTypeLike(feed.getId(), "blogs", callback);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                cancelRequest = networkApi.deleteFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                cancelRequest = networkApi.deleteFeedBlogTypeLike(feed.getId(), "products", callback);
                break;
            case FeedType.TYPE_PRODUCT_CHANNEL:
                cancelRequest = networkApi.deleteProductChannelLike(feed.getId(), callback);
                break;
        }
        if (cancelRequest != null)
            VolleyRequestQueueManager.add(cancelRequest);
    }


    @Override
    public void topicClick(Feed feed) {
        // Clicks go straight back to the view, which handles navigation.
        mUserFeedView.showTopicDetail(feed);
    }

    @Override
    public void answerClick(Feed feed) {
        mUserFeedView.showAnswerDetail(feed);
    }

    @Override
    public void cancelAll() {
        // Volley does not deliver responses for cancelled requests, so after this call the view
        // gets no feed or buyer callbacks.
        VolleyRequestQueueManager.cancelAll(REQUEST_USER_FEED);
        VolleyRequestQueueManager.cancelAll(REQUEST_USER_BUYERS);
    }
}

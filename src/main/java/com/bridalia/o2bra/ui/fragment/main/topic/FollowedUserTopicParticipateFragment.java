/*
 * Shows a paged, pull-to-refresh list of feeds fetched with getFollowedUserCommentFeeds, and
 * switches a LoadFrameLayout between its loading, content, empty and error views. Setup waits
 * until the fragment has a view, is visible and the user is logged in, and the isLoad flag keeps
 * it to one run. refresh() and loadMore() share the mPage counter. They fill or extend the
 * adapter. One FeedCallBack handles item clicks: it opens a detail activity chosen by feed type,
 * or sends a like or support request and updates the feed model and its row only after the server
 * succeeds.
 */
package com.bridalia.o2bra.ui.fragment.main.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.ArriveExtends;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.Topic;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.DayItemTwoActivity;
import com.bridalia.o2bra.ui.activity.EditorBlogActivity;
import com.bridalia.o2bra.ui.activity.ProductChannelActivity;
import com.bridalia.o2bra.ui.activity.brand.BrandDetailsActivity;
import com.bridalia.o2bra.ui.activity.collection.CollectionDetailsActivity;
import com.bridalia.o2bra.ui.activity.coupon.ProductCouponDetailActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceDivisionDetailsActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceReportDetailsActivity;
import com.bridalia.o2bra.ui.activity.lookbook.LookBookActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicDetailActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.feed.callback.FeedCallBack;
import com.bridalia.o2bra.ui.adapter.news.FollwAdapter;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.fragment.main.TopicNavTabFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.ui.widget.feed.FeedTopicParticipateView;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

/**
 * 话题页，我关注的人讨论的话题页。
 * <pre>只对登陆用户开放</pre>
 */

public class FollowedUserTopicParticipateFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public static final String TAG = FollowedUserTopicParticipateFragment.class.getSimpleName();
    /**
     * Tags set on the refresh and load-more page requests so that onDestroyView can cancel them by
     * tag through VolleyRequestQueueManager.cancelAll.
     */
    public static final String TAG_REFRESH = TAG + ":refresh";
    public static final String TAG_LOAD_MORE = TAG + ":refresh";


    private View rootView;
    private LoadFrameLayout loadFrameLayout;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private FollwAdapter mFeedsAdapter;
    /**
     * Next page number to request. refresh() resets it to 1, and each non-empty page raises it by
     * one.
     */
    private int mPage;

    public static Fragment newInstance() {
        return new FollowedUserTopicParticipateFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created in onCreate, before any view exists, so the same instance
        // survives view recreation. mFeedCallBack is already set here because field initializers
        // run when the object is constructed.
        mFeedsAdapter = new FollwAdapter();
        mFeedsAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedProductViewItemClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedTopicItemViewClickListener(mFeedCallBack);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_followed_user_topic_participate, container, false);
        loadFrameLayout = (LoadFrameLayout) rootView.findViewById(R.id.loadLayout);
        // setUserVisibleHint may fire before the view exists, when rootView is still null. This
        // check runs the deferred init() once the view is built, if the page is already visible,
        // not yet loaded and the user is logged in.
        if (getUserVisibleHint() && !isLoad && PreferencesUtil.getLogin(getContext())) {
            init();
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When App.isBack is set, init() rewires the list and reloads page 1, even if isLoad is
        // already true. Otherwise the enclosing tab bar is switched to tab 0.
        if (App.isBack) {
            init();
        } else {
            TopicNavTabFragment.setTab(0);
        }
    }

    /**
     * Set at the start of init() so setUserVisibleHint and onCreateView wire the list and load the first page
     * only once per fragment instance.
     */
    private boolean isLoad = false;

    /**
     * Requires rootView and loadFrameLayout to be set. loadFrameLayout is assigned in
     * onCreateView and setUserVisibleHint, so init() must run after onCreateView.
     */
    private void init() {
        isLoad = true;
        // The retry button sits inside the load frame's error view. Tapping it shows the loading
        // view again and starts a fresh page-1 request.
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });

        iRecyclerView = (IRecyclerView) rootView.findViewById(R.id.iRecyclerView);
        // Only the load-more listener is set here. This class also implements OnRefreshListener,
        // but it is not registered in this method.
        iRecyclerView.setOnLoadMoreListener(this);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        iRecyclerView.setLayoutManager(manager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.setIAdapter(mFeedsAdapter);

        // The first page loads at the end of init(), after the adapter and footer are in place.
        // refresh() resets the footer and the callback fills the adapter, so both must exist
        // first.
        autoRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible case is handled. If the user is logged out, the load frame stays on its
        // loading view instead of requesting data. If the user is logged in, init() runs once the
        // view exists.
        if (isVisibleToUser) {
            if (rootView != null) {
                loadFrameLayout = (LoadFrameLayout) rootView.findViewById(R.id.loadLayout);
            }
            if (isLogin()) {
                if (!isLoad && rootView != null) {
                    init();
                }
            } else if (loadFrameLayout != null) {
                loadFrameLayout.showLoadingView();
            }


        }
    }


    @Override
    public void onDestroyView() {
        // Cancels pending page requests before the view goes away. Their callbacks touch
        // loadFrameLayout, iRecyclerView and the footer, which belong to the view being destroyed.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        super.onDestroyView();
    }

    /**
     * A single callback object is registered in onCreate for four listener kinds: item, social
     * footer, product and topic clicks.
     */
    FeedCallBack mFeedCallBack = new FeedCallBack() {
        @Override
        public void onEditorNameClick(Feed feed, View sender) {
            intentIntoFriendUserInfo(feed);
        }

        @Override
        public void onFeedItemViewClick(int position, Feed feed, View sender) {
            // Feed types not listed here open nothing. The feed is still marked visited and its
            // view count still increases.
            switch (feed.getType()) {
                case FeedType.TYPE_EXPERIENCE_DIVISION:
                    intentIntoExperienceDivision(feed);
                    break;
                case FeedType.TYPE_BUYER_RECOMMEND:
                    intentIntoBuyerRecommend(feed);
                    break;
                case FeedType.TYPE_LOOK_BOOK:
                    intentIntoLookBook(feed);
                    break;
                case FeedType.TYPE_PRODUCT_CHANNEL:
                    intentIntoProductChannel(feed);
                    break;
                case FeedType.TYPE_EDITOR_BLOG:
                    intentIntoEditorBlog(feed);
                    break;
                case FeedType.TYPE_TOPIC:
                    intentIntoTopic(feed.getId());
                    break;
                case FeedType.TYPE_COLLECTION:
                    intentIntoCollection(feed);
                    break;
                case FeedType.TYPE_COUPON:
                    intentIntoCoupon(feed);
                    break;
                case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                    intentIntoExperienceReport(feed);
                    break;
                case FeedType.TYPE_ALERT_NEW_BRAND_ON_SALE:
                    intentIntoBrand(feed);
                    break;
            }
            feed.setVisited(true);
            // The view count is stored as a string, so it is parsed, incremented and written back.
            // For example, "12" becomes "13". A count that does not parse as an int makes
            // Integer.valueOf throw. notifyItemChanged then rebinds only this row so it shows the
            // new state.
            feed.setViewCount(String.valueOf(Integer.valueOf(feed.getViewCount()) + 1));
            mFeedsAdapter.notifyItemChanged(position);
        }

        @Override
        public void onFeedProductViewItemClick(int position, Product product, View sender) {
            intentIntoProduct(product);
        }

        @Override
        public void onLikeClick(Feed feed, View sender) {
            // Does nothing when the user is not logged in. The sender must be the row's
            // FeedSocialFooterView, because the like helpers update that view directly after the
            // server replies.
            if (isLogin()) {
                if (feed.isLiked()) {
                    cancelLike(feed, (FeedSocialFooterView) sender);
                } else {
                    doLike(feed, (FeedSocialFooterView) sender);
                }
            }
        }

        @Override
        public void onFeedTopicAvatarViewClick(Feed feed, View sender) {
            intentIntoFriendUserInfo(feed);
        }

        @Override
        public void onFeedTopicSupportViewClick(Feed feed, View sender) {
            // Support reuses the feed's liked flag and likes count, so a supported feed toggles to
            // cancelSupport on the next tap. The sender is cast to FeedTopicParticipateView for
            // the same reason the like path casts its sender.
            if (isLogin()) {
                if (feed.isLiked()) {
                    cancelSupport(feed, ((FeedTopicParticipateView) sender));
                } else {
                    doSupport(feed, ((FeedTopicParticipateView) sender));
                }
            }
        }

        @Override
        public void onFeedTopicTitleViewClick(Feed feed, View sender) {
            Topic topic = feed.getTopic();
            // Feeds without a topic ignore the title click.
            if (topic != null) {
                // 话题
                intentIntoTopic(topic.getId());
            }
        }

        @Override
        public void onFeedTopicCommentViewClick(Feed feed, View sender) {
            intentIntoTopicComment(feed);
        }
    };

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more runs only when the footer allows it and the list already has items, so no
        // page-2 request goes out before page 1 has filled the adapter. The footer shows LOADING
        // before the request is sent.
        if (loadMoreFooterView.canLoadMore() && mFeedsAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    /**
     * Always requests page 1. For example, a successful non-empty reply replaces the adapter list
     * and moves mPage to 2, so the next loadMore asks for page 2. An empty reply shows the empty
     * view and leaves mPage at 1.
     */
    private void refresh() {
        mPage = 1;
        // Hides any THE_END or ERROR footer left over from earlier paging, so load-more can start
        // again after a reload.
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance().getFollowedUserCommentFeeds(mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> feeds) {
                loadFrameLayout.showContentView();
                iRecyclerView.setRefreshing(false);
                if (!ListUtils.isEmpty(feeds)) {
                    mFeedsAdapter.setList(feeds);
                    mPage++;
                } else {
                    loadFrameLayout.showEmptyView();
                }
            }

            @Override
            public void failure(Exception e) {
                // On failure the list keeps whatever it showed before, hidden behind the error
                // view, and mPage stays at 1.
                loadFrameLayout.showErrorView();
                e.printStackTrace();
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void resetLoadMoreFooter() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    /**
     * Requests the page in mPage and appends the result. A non-empty page moves mPage forward and
     * hides the footer. An empty page sets THE_END and leaves mPage unchanged. A failure sets
     * ERROR and also leaves mPage unchanged, so a retry asks for the same page again.
     */
    private void loadMore() {
        Request request = NetWorkApiManager.getInstance().getFollowedUserCommentFeeds(mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> feeds) {
                if (!ListUtils.isEmpty(feeds)) {
                    mFeedsAdapter.append(feeds);
                    mPage++;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }

    private void doSupport(final Feed feed, final FeedTopicParticipateView view) {
        // The user id is read from preferences and sent as a string together with the feed id.
        // Nothing is changed locally until the server confirms.
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().postTopicCommentSupport(userId, feed.getId(), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                feed.setLiked(true);
                // The count is a numeric string. For example, "4" becomes "5", and the participate
                // view is then updated with the new flag and count.
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) + 1));
                view.selectSupport(true);
                view.setSupportCount(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    private void cancelSupport(final Feed feed, final FeedTopicParticipateView view) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        // Mirrors doSupport with a delete request. On success the flag is cleared and the count
        // drops by one, for example "5" becomes "4".
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().deleteSupportTopicSupport(userId, feed.getId(), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String response) {
                feed.setLiked(false);
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) - 1));
                view.selectSupport(false);
                view.setSupportCount(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    /**
     * The endpoint is chosen by feed type. Three types share postFeedBlogTypeLike and differ only
     * in the type string "blogs", "girls" or "products". Any other type leaves request null, so
     * nothing is sent and the footer is not changed.
     */
    private void doLike(final Feed feed, final FeedSocialFooterView view) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String response) {
                // The model is updated before the view, because setLikeNumber reads the count that
                // was just incremented on the feed.
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) + 1));
                feed.setLiked(true);
                view.selectLike(true, true);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        };

        NetWorkApi apiManager = NetWorkApiManager.getInstance();
        Request request = null;
        switch (feed.getType()) {
            case FeedType.TYPE_PRODUCT_CHANNEL:
                request = apiManager.postProductChannelLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_LOOK_BOOK:
                request = apiManager.postFeedLookBookLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_TOPIC:
                request = apiManager.postFeedTopicLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                request = apiManager.postFeedBlogTypeLike(feed.getId(), "blogs", callback);//blogs
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = apiManager.postFeedBlogTypeLike(feed.getId(), "girls", callback);//girls
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = apiManager.postFeedBlogTypeLike(feed.getId(), "products", callback);//products
                break;
        }
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    /**
     * Mirrors doLike with the matching delete endpoints for the same six feed types. Other types
     * send nothing.
     */
    private void cancelLike(final Feed feed, final FeedSocialFooterView view) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String response) {
                // Decrements the string count, for example "3" becomes "2", then clears the liked
                // flag and refreshes the footer view.
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) - 1));
                feed.setLiked(false);
                view.selectLike(true, false);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        };

        NetWorkApi apiManager = NetWorkApiManager.getInstance();
        Request request = null;
        switch (feed.getType()) {
            case FeedType.TYPE_PRODUCT_CHANNEL:
                request = apiManager.deleteProductChannelLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_LOOK_BOOK:
                request = apiManager.deleteFeedLookBookLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_TOPIC:
                request = apiManager.deleteFeedTopicLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                request = apiManager.deleteFeedBlogTypeLike(feed.getId(), "blogs", callback);//blogs
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = apiManager.deleteFeedBlogTypeLike(feed.getId(), "girls", callback);//girls
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = apiManager.deleteFeedBlogTypeLike(feed.getId(), "products", callback);//products
                break;
        }
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    private void intentIntoCollection(Feed feed) {
        // Collection opens with the from_feed string as its third argument, while most other item
        // targets here pass from_user.
        CollectionDetailsActivity.intenInto(getActivity(), feed.getId(),getString(R.string.from_feed));
    }

    private void intentIntoCoupon(Feed feed) {
        ProductCouponDetailActivity.start(getContext(), feed.getId());
    }

    private void intentIntoProductChannel(Feed feed) {
        ProductChannelActivity.intentInto(getActivity(), feed.getId(), feed.getTitle(), feed.getContent(), null);
    }

    private void intentIntoLookBook(Feed feed) {
        LookBookActivity.intentInto(getActivity(), feed.getId(),getString(R.string.from_user));
    }

    private void intentIntoTopic(String id) {
        TopicDetailActivity.start(getContext(), id,getString(R.string.from_user));
    }

    private void intentIntoEditorBlog(Feed feed) {
        EditorBlogActivity.intentInto(getActivity(), feed.getId(),getString(R.string.from_user));
    }

    private void intentIntoExperienceDivision(Feed feed) {
        ExperienceDivisionDetailsActivity.intentInto(getActivity(), feed.getId(),getString(R.string.from_girl));
    }

    private void intentIntoBuyerRecommend(Feed feed) {
        Intent intent = new Intent(getActivity(), DayItemTwoActivity.class);
        // DayItemTwoActivity is started directly with the feed id under this extra key, not
        // through a helper method.
        intent.putExtra("yt.intent.params9", feed.getId());
        startActivity(intent);
    }

    private void intentIntoExperienceReport(Feed feed) {
        ExperienceReportDetailsActivity.intentInto(getContext(), feed.getId());
    }

    private void intentIntoBrand(Feed feed) {
        ArriveExtends arriveExtends = feed.getArriveExtends();
        // Nothing opens unless the feed carries arrive extends with a brand id.
        if (arriveExtends != null && arriveExtends.getBrandId() != null) {
            BrandDetailsActivity.intentInto(getActivity(), arriveExtends.getBrandId());
        }
    }

    private void intentIntoProduct(Product product) {
        BarInfoActivity.intentInto(getActivity(), product.getId(),getString(R.string.from_user));
    }

    private void intentIntoFriendUserInfo(Feed feed) {
        UserDetailActivity.startActivity(getContext(), feed.getUser());
    }

    private void intentIntoTopicComment(Feed feed) {
        // Opens the comment screen with both the feed id and its comment's id, so feeds of this
        // kind must carry a comment object.
        TopicCommentActivity.start(getContext(), feed.getId(), feed.getComment().getId());
    }
}

/*
 * Shows a paged, pull-to-refresh list of feeds from the experience divisions the signed-in user
 * follows, and opens a matching detail screen when a feed is tapped. onCreate builds the adapter
 * once and wires one shared FeedCallBack to it, onViewCreated binds the load layout and recycler
 * to that adapter, and onResume starts the first load only when the user is logged in. refresh
 * fetches page 1 and replaces the list, while loadMore fetches page mPage and appends it. Both
 * send tagged Volley requests that onDestroyView cancels. Like and unlike pick an endpoint by feed
 * type and change the feed only after the server succeeds.
 */
package com.bridalia.o2bra.ui.fragment.main.feed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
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
import com.bridalia.o2bra.ui.activity.experienceDivision.GirlActivity;
import com.bridalia.o2bra.ui.activity.lookbook.LookBookActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicDetailActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.adapter.feed.FeedsAdapter;
import com.bridalia.o2bra.ui.adapter.feed.callback.FeedCallBack;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedTopicParticipateView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

/**
 * 关注体验师回馈
 */
public class FollowedExperienceDivisionReportFragment extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private static final String EXTRA_FEED_TYPE = "extra_feed_type";
    public static final String TAG = "FollowedExperienceDivisionReportFragment";
    /**
     * Tag set on the refresh request so that onDestroyView can cancel it by tag.
     */
    public static final String TAG_REFRESH = TAG + ":refresh";
    /**
     * Tag set on load-more requests so that onDestroyView can cancel them by tag.
     */
    public static final String TAG_LOAD_MORE = TAG + ":refresh";
    private FeedsAdapter mFeedsAdapter;

    private LoadFrameLayout loadFrameLayout;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private Button btnEmpty;
    private TextView tvEmpty;
    /**
     * Next page to request. refresh sets it to 1 and each non-empty page adds one, so after page 1
     * loads it holds 2 and the next loadMore asks for page 2.
     */
    private int mPage;
    /**
     * Login state read at each onResume; the like handler and the empty-view button use this copy.
     */
    private boolean isLogin;
    /**
     * Becomes true after the first automatic load, so later resumes do not refetch. It stays false
     * while logged out, so every resume checks login again.
     */
    private boolean isRefresh = false;


    /**
     * Takes no arguments and puts nothing in a Bundle.
     */
    public static Fragment newInstance() {
        return new FollowedExperienceDivisionReportFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // feed type 7: experience division
        mFeedsAdapter = new FeedsAdapter(7);
        // The same callback object serves all four listener kinds, so every click inside a list
        // row ends up in mFeedCallBack.
        mFeedsAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedProductViewItemClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedTopicItemViewClickListener(mFeedCallBack);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_followed_experience_division, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        tvEmpty = (TextView) loadFrameLayout.findViewById(R.id.tv_layout_empty);
        btnEmpty = (Button) loadFrameLayout.findViewById(R.id.btn_go);
        // What this button opens depends on isLogin and is decided in onClick.
        btnEmpty.setOnClickListener(this);
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view shows the loading view again and restarts from page 1.
                autoRefresh();
            }
        });

        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // The footer's status is also the guard that onLoadMore checks before fetching.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        iRecyclerView.setLayoutManager(layoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter was made in onCreate, so it keeps its list when the view is recreated while
        // the fragment instance lives on.
        iRecyclerView.setIAdapter(mFeedsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so that coming back from the login screen is noticed.
        isLogin = PreferencesUtil.getLogin(getActivity().getApplicationContext());
        // Once a logged-in load has started, later resumes do nothing here and new data comes only
        // from pull-to-refresh.
        if (!isRefresh) {
            if (isLogin) {
                autoRefresh();
                isRefresh = true;
            } else {
                // When logged out, the empty view offers a login button; onClick sees isLogin
                // false and opens the login screen.
                tvEmpty.setText(getResources().getString(R.string.loadlayout_empty_text));
                btnEmpty.setText(getResources().getString(R.string.go_login));
                loadFrameLayout.showEmptyView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the views are released stops pending callbacks from touching
        // loadFrameLayout, iRecyclerView or the footer of a destroyed view.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore(View view) {
        // The item-count check means nothing is fetched before the first page has filled the list.
        // LOADING is set before the request is sent.
        if (loadMoreFooterView.canLoadMore() &&
                mFeedsAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }
    private void autoRefresh() {
        // Only this path shows the full-screen loading view; pull-to-refresh calls refresh
        // directly, so the list stays visible under the pull indicator.
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void refresh() {
        mPage = 1;
        // Hides any THE_END or ERROR footer left from an earlier pass, so the new list can load
        // more again.
        resetLoadMoreFooter();
        // The stored user id is sent as a string together with the page number.
        String id = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        Request request = NetWorkApiManager.getInstance().getFollowedExperienceDivisionReports(id, mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> feeds) {
                // The content view is shown first, and the empty branch below then swaps in the
                // empty view.
                loadFrameLayout.showContentView();
                iRecyclerView.setRefreshing(false);
                if (!ListUtils.isEmpty(feeds)) {
                    // setList replaces the whole list, and mPage goes from 1 to 2.
                    mFeedsAdapter.setList(feeds);
                    mPage++;
                } else {
                    // An empty first page means the user follows no one. The button becomes the
                    // follow action, which onClick opens while logged in.
                    tvEmpty.setText("你还没有关注过体验师哦~");
                    btnEmpty.setText(getResources().getString(R.string.go_follow));
                    loadFrameLayout.showEmptyView();
                }
            }

            @Override
            public void failure(Exception error) {
                // The error view's Try Again button runs autoRefresh.
                loadFrameLayout.showErrorView();
                iRecyclerView.setRefreshing(false);
                error.printStackTrace();
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void resetLoadMoreFooter() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    private void loadMore() {
        String id = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        Request request = NetWorkApiManager.getInstance().getFollowedExperienceDivisionReports(id, mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> result) {
                // A non-empty page is appended and mPage moves on; an empty page marks the end of
                // the list.
                if (!ListUtils.isEmpty(result)) {
                    mFeedsAdapter.append(result);
                    mPage++;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                // mPage is left unchanged, so the next attempt asks for the same page again.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Receives every click the adapter reports and turns it into navigation or a like toggle.
     */
    FeedCallBack mFeedCallBack = new FeedCallBack() {

        @Override
        public void onFeedItemViewClick(int position, Feed feed, View view) {
            // open the detail page matching the feed type
            switch (feed.getType()) {
                case FeedType.TYPE_COLLECTION:
                    intentIntoCollection(feed);
                    break;
                case FeedType.TYPE_COUPON:
                    intentIntoCoupon(feed);
                    break;
                case FeedType.TYPE_PRODUCT_CHANNEL:
                    intentIntoProductChannel(feed);
                    break;
                case FeedType.TYPE_LOOK_BOOK:
                    intentIntoLookBook(feed);
                    break;
                case FeedType.TYPE_TOPIC:
                    intentIntoTopic(feed.getId());
                    break;
                case FeedType.TYPE_EDITOR_BLOG:
                    intentIntoEditorBlog(feed);
                    break;
                case FeedType.TYPE_EXPERIENCE_DIVISION:
                    intentIntoExperienceDivision(feed);
                    break;
                case FeedType.TYPE_BUYER_RECOMMEND:
                    intentIntoBuyerRecommend(feed);
                    break;
                case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                    intentIntoExperienceReport(feed);
                    break;
                case FeedType.TYPE_ALERT_NEW_BRAND_ON_SALE:
                    intentIntoBrand(feed);
                    break;
            }
            feed.setVisited(true);
            // The view count is kept as a decimal string, so "12" becomes "13" on this device
            // only. A non-numeric string makes Integer.valueOf throw NumberFormatException.
            feed.setViewCount(String.valueOf(Integer.valueOf(feed.getViewCount()) + 1));
            // Only this row is notified, so the adapter rebinds its visited state and new count.
            mFeedsAdapter.notifyItemChanged(position);
        }

        @Override
        public void onEditorNameClick(Feed feed, View view) {

        }

        @Override
        public void onFeedProductViewItemClick(int position, Product product, View view) {
            intentIntoProduct(product);
        }

        @Override
        public void onLikeClick(final Feed feed, View view) {
            // Uses the login state cached at the last onResume. The cast expects the adapter to
            // pass a FeedSocialFooterView for like clicks.
            if (isLogin) {
                if (feed.isLiked()) {
                    cancelLike(feed, (FeedSocialFooterView) view);
                } else {
                    doLike(feed, (FeedSocialFooterView) view);
                }
            } else {
                intentIntoLogin();
            }
        }

        @Override
        public void onFeedTopicSupportViewClick(Feed data, View view) {
            // The feed's liked flag decides which way the toggle goes; the view is cast to
            // FeedTopicParticipateView.
            if (data.isLiked()) {
                cancelSupport(data, (FeedTopicParticipateView) view);
            } else {
                doSupport(data, (FeedTopicParticipateView) view);
            }
        }

        @Override
        public void onFeedTopicCommentViewClick(Feed data, View view) {
            intentIntoTopicComment(data);
        }

        @Override
        public void onFeedTopicAvatarViewClick(Feed data, View view) {

        }

        @Override
        public void onFeedTopicTitleViewClick(Feed data, View view) {
            Topic topic = data.getTopic();
            // A title tap is ignored when the feed carries no topic.
            if (topic != null) {
                intentIntoTopic(topic.getId());
            }
        }
    };

    /**
     * The count and liked flag change only in success, so a failed request leaves the row as it
     * was and shows a toast. Example: a count of "5" becomes "6" and the footer is set to 6.
     */
    private void doLike(final Feed feed, final FeedSocialFooterView view) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) + 1));
                feed.setLiked(true);
                view.selectLike(true, true);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception error) {
                // The callback can arrive after the fragment is detached, when getActivity()
                // returns null; the toast is skipped then.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                error.printStackTrace();
            }
        };
        Request request = null;
        NetWorkApi netWorkApi = NetWorkApiManager.getInstance();
        // only these feed types support likes
        switch (feed.getType()) {
            case FeedType.TYPE_PRODUCT_CHANNEL:
                request = netWorkApi.postProductChannelLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_LOOK_BOOK:
                request = netWorkApi.postFeedLookBookLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_TOPIC:
                request = netWorkApi.postFeedTopicLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                // The last three endpoints share one call and differ only by the string passed as
                // the second argument.
                request = netWorkApi.postFeedBlogTypeLike(feed.getId(), "blogs", callback);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = netWorkApi.postFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = netWorkApi.postFeedBlogTypeLike(feed.getId(), "products", callback);
                break;

        }
        // Any other type leaves request null, so nothing is sent and no callback runs.
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    /**
     * Works like doLike but with the delete endpoints and a decrement, so "5" becomes "4" and
     * liked becomes false only after success.
     */
    private void cancelLike(final Feed feed, final FeedSocialFooterView view) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) - 1));
                feed.setLiked(false);
                view.selectLike(true, false);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Request request = null;
        NetWorkApi netWorkApi = NetWorkApiManager.getInstance();
        // Uses the same six types and strings as doLike; any other type sends nothing.
        switch (feed.getType()) {
            case FeedType.TYPE_PRODUCT_CHANNEL:
                request = netWorkApi.deleteProductChannelLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_LOOK_BOOK:
                request = netWorkApi.deleteFeedLookBookLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_TOPIC:
                request = netWorkApi.deleteFeedTopicLike(feed.getId(), callback);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                request = netWorkApi.deleteFeedBlogTypeLike(feed.getId(), "blogs", callback);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = netWorkApi.deleteFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = netWorkApi.deleteFeedBlogTypeLike(feed.getId(), "products", callback);
                break;
        }
        // request stays null for other types, so the queue is skipped.
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    private void intentIntoCollection(Feed feed) {
        CollectionDetailsActivity.intenInto(getActivity(), feed.getId(), getString(R.string.from_feed));
    }

    private void intentIntoCoupon(Feed feed) {
        ProductCouponDetailActivity.start(getContext(), feed.getId());
    }

    private void intentIntoProductChannel(Feed feed) {
        ProductChannelActivity.intentInto(getActivity(), feed.getId(), feed.getTitle(), feed.getContent(), null);
    }

    private void intentIntoLookBook(Feed feed) {
        LookBookActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_girl));
    }

    private void intentIntoTopic(String topicId) {
        TopicDetailActivity.start(getContext(), topicId, getString(R.string.from_girl));

    }

    private void intentIntoEditorBlog(Feed feed) {
        EditorBlogActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_user));
    }

    private void intentIntoExperienceDivision(Feed feed) {
        ExperienceDivisionDetailsActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_girl));
    }

    private void intentIntoBuyerRecommend(Feed feed) {
        Intent intent = new Intent(getActivity(), DayItemTwoActivity.class);
        // The id goes under the extra key "yt.intent.params9" instead of through a static helper
        // like the other screens.
        intent.putExtra("yt.intent.params9", feed.getId());
        startActivity(intent);


    }

    private void intentIntoExperienceReport(Feed feed) {
        ExperienceReportDetailsActivity.intentInto(getContext(), feed.getId());

    }

    private void intentIntoBrand(Feed feed) {
        ArriveExtends arriveExtends = feed.getArriveExtends();
        // A brand tap opens nothing when the feed has no extends object or no brand id.
        if (arriveExtends != null && arriveExtends.getBrandId() != null)
            BrandDetailsActivity.intentInto(getActivity(), arriveExtends.getBrandId());

    }

    private void cancelSupport(Feed feed, final FeedTopicParticipateView view) {
    }

    private void doSupport(final Feed feed, final FeedTopicParticipateView view) {
    }

    private void intentIntoProduct(Product product) {
        BarInfoActivity.intentInto(getActivity(), product.getId(), getString(R.string.from_girl));
    }

    private void intentIntoTopicComment(Feed data) {
        // Reads the comment id straight from getComment(), so the feed must carry a comment here.
        TopicCommentActivity.start(getContext(), data.getId(), data.getComment().getId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btn_go is the only view registered with this listener. When logged in it opens
        // GirlActivity; otherwise it opens the login screen.
        if (id == R.id.btn_go) {
            if (isLogin) {
                GirlActivity.intentInto(getActivity(), false, false);
            } else {

                intentIntoLogin();
            }
        }
    }

    private void intentIntoLogin() {
        Intent intent = new Intent(getActivity(), LoginRegistActivity.class);
        // Started through getActivity(), so this must run only while the fragment is attached.
        getActivity().startActivity(intent);
    }
}

/*
 * Shows a paged, pull-to-refresh list of feed entries for the logged-in user's followed buyers,
 * and opens a detail screen when an entry is tapped. On its first resume with a stored login flag,
 * onResume starts the first load. Without the flag it shows the empty view with a login button and
 * checks again on each later resume. refresh resets mPage to 1 and replaces the adapter's list,
 * while loadMore fetches the current mPage and appends it, so mPage holds the next page to ask for
 * after each non-empty success. Like taps reach doLike or cancelLike through mFeedCallBack; these
 * choose an endpoint by feed type and change the feed and its footer view only after the server
 * succeeds.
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
import com.bridalia.o2bra.ui.activity.lookbook.LookBookActivity;
import com.bridalia.o2bra.ui.activity.main.MainFeedTabActivity;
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
 * Acts as the list's refresh and load-more listener, and as the click listener for the empty
 * view's button.
 */
public class FollowedBuyerFeedsFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    public static final String TAG = "FollowedBuyerFeedsFragment";
    /**
     * Tags put on the Volley requests so that onDestroyView and refresh can cancel pending feed
     * requests through VolleyRequestQueueManager.cancelAll.
     */
    public static final String TAG_REFRESH = TAG + ":refresh";
    public static final String TAG_LOAD_MORE = TAG + ":refresh";

    /**
     * Takes no arguments, so the fragment gets no argument bundle.
     */
    public static Fragment newInstance() {
        return new FollowedBuyerFeedsFragment();
    }

    private LoadFrameLayout loadFrameLayout;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    /**
     * Set to 1 by refresh and raised by one after each success that returned items; loadMore sends
     * it as the page number.
     */
    private int mPage;
    private FeedsAdapter mFeedsAdapter;
    private TextView tvEmpty;
    private Button btnEmpty;
    /**
     * Read from preferences on every onResume; onLikeClick and onClick use it to choose between
     * doing the action and opening the login screen.
     */
    private boolean isLogin;

    /**
     * Becomes true once the first automatic load has started, so later resumes skip it. While the
     * user is logged out it stays false, so each resume checks login again.
     */
    private boolean isRefresh = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created here rather than in onViewCreated, so the fragment keeps it and
        // its loaded list across view recreation and attaches it again in onViewCreated. One
        // mFeedCallBack handles item, social footer, product and topic clicks.
        mFeedsAdapter = new FeedsAdapter(8);
        mFeedsAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedProductViewItemClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedTopicItemViewClickListener(mFeedCallBack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_followed_buyer_feeds, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The empty-state text and button sit inside the load layout; onResume and refresh set
        // their text and visibility, and onClick decides what the button does.
        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        tvEmpty = (TextView) loadFrameLayout.findViewById(R.id.tv_layout_empty);
        btnEmpty = (Button) loadFrameLayout.findViewById(R.id.btn_go);
        btnEmpty.setOnClickListener(this);

        // The retry button shows the loading view again and reloads page 1 through autoRefresh.
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });


        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);

        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);

        // The footer's status gates onLoadMore, and the load-more callbacks set it.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        iRecyclerView.setLayoutManager(layoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());

        iRecyclerView.setIAdapter(mFeedsAdapter);

    }

    @Override
    public void onDestroyView() {
        // Pending feed requests are cancelled before the views are released, so their callbacks do
        // not run against loadFrameLayout or iRecyclerView after the view is destroyed.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // The pull-to-refresh path leaves the current content on screen instead of switching to
        // the loading view; both callbacks in refresh turn the refresh indicator off.
        refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Runs only when the footer allows loading and the list already has items, so an empty or
        // unloaded list never asks for page mPage. The status becomes LOADING before the request
        // is sent, and the callbacks in loadMore later set it to GONE, THE_END or ERROR.
        if (loadMoreFooterView.canLoadMore() && mFeedsAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void autoRefresh() {
        // Full-screen loading view for the first load or a retry; refresh's callbacks replace it
        // with the content, empty or error view.
        loadFrameLayout.showLoadingView();
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: on the first resume while logged out, the empty view with the login button
        // appears and isRefresh stays false. After the user logs in and comes back, this resume
        // sees isLogin true, calls autoRefresh and sets isRefresh, so later resumes do not reload.
        isLogin = PreferencesUtil.getLogin(getActivity().getApplicationContext());
        if (!isRefresh) {
            if (isLogin) {
                autoRefresh();
                isRefresh = true;
            } else {
                tvEmpty.setText(getResources().getString(R.string.loadlayout_empty_text));
                btnEmpty.setText(getResources().getString(R.string.go_login));

                loadFrameLayout.showEmptyView();
            }
        }
    }

    private void refresh() {
        // Going back to page 1 and hiding the footer clears any THE_END or ERROR status left over
        // from the previous list before the new first page arrives.
        mPage = 1;
        resetLoadMoreFooter();
        // Cancels a pending load-more so it cannot append an old page onto the list that is about
        // to be replaced.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);

        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        Request request = NetWorkApiManager.getInstance().getFollowedBuyerFeeds(userId, mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> networkResult) {
                // The content view and refresh indicator are reset before the result is checked;
                // an empty result then switches to the empty view below.
                loadFrameLayout.showContentView();
                iRecyclerView.setRefreshing(false);
                if (!ListUtils.isEmpty(networkResult)) {
                    // setList replaces the whole list, and mPage goes from 1 to 2, so the first
                    // loadMore after this asks for page 2.
                    mFeedsAdapter.setList(networkResult);
                    mPage++;
                } else {
                    tvEmpty.setText("你还没有关注过任何买手哦~");
                    // A logged-in user who follows no buyers sees the empty message with the
                    // action button hidden.
                    btnEmpty.setVisibility(View.GONE);
                    loadFrameLayout.showEmptyView();
                }
            }

            @Override
            public void failure(Exception ex) {
                // Shows the error view, whose retry button runs autoRefresh; mPage stays at 1.
                loadFrameLayout.showErrorView();
                iRecyclerView.setRefreshing(false);
                ex.printStackTrace();
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void resetLoadMoreFooter() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    private void loadMore() {
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        Request request = NetWorkApiManager.getInstance().getFollowedBuyerFeeds(userId, mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> networkResult) {
                // Example: if page 2 returns items, they are appended, mPage becomes 3 and the
                // footer is hidden. If a page comes back empty, the footer shows THE_END and mPage
                // stays the same.
                if (!ListUtils.isEmpty(networkResult)) {
                    mFeedsAdapter.append(networkResult);
                    mPage++;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            @Override
            public void failure(Exception ex) {
                ex.printStackTrace();
                // mPage does not change on failure, so the next load-more attempt asks for the
                // same page again.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * The feed and footer view change only after the server confirms the like. The count is stored
     * as a string, so it is parsed, raised by one and written back; for example, "12" becomes
     * "13".
     */
    private void doLike(final Feed feed, final FeedSocialFooterView view) {
        NetWorkApi.Callback callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String networkResult) {
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) + 1));
                feed.setLiked(true);
                view.selectLike(true, true);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception ex) {
                // getActivity can be null if the fragment was detached before the response came
                // back; in that case the toast is skipped and only the trace is printed.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                ex.printStackTrace();
            }
        };

        NetWorkApi netWorkApi = NetWorkApiManager.getInstance();
        Request request = null;
        // The like endpoint depends on the feed type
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
            // The editor blog, experience division and buyer recommend types share one endpoint
            // and differ only by the category string passed with the id.
            case FeedType.TYPE_EDITOR_BLOG:
                request = netWorkApi.postFeedBlogTypeLike(feed.getId(), "blogs", callback);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = netWorkApi.postFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = netWorkApi.postFeedBlogTypeLike(feed.getId(), "products", callback);
                break;
        }
        // Feed types with no case here, such as collection or coupon, leave request null, so
        // nothing is sent and the view does not change.
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    private void cancelSupport(Feed feed, FeedTopicParticipateView view) {

    }

    private void doSupport(Feed feed, FeedTopicParticipateView view) {

    }

    /**
     * Same as doLike but with the delete endpoints: on success the count goes down by one (for
     * example "13" becomes "12") and the feed is marked not liked.
     */
    private void cancelLike(final Feed feed, final FeedSocialFooterView view) {
        NetWorkApi.Callback callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String networkResult) {
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) - 1));
                feed.setLiked(false);
                view.selectLike(true, false);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception ex) {
                ex.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        };

        NetWorkApi netWorkApi = NetWorkApiManager.getInstance();
        Request request = null;
        // Maps feed types to endpoints exactly as doLike does; unlisted types send nothing.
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
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    /**
     * This field initializer runs when the fragment is constructed, before onCreate registers it
     * with the adapter, so the adapter never receives a null listener.
     */
    FeedCallBack mFeedCallBack = new FeedCallBack() {
        @Override
        public void onFeedItemViewClick(int position, Feed feed, View view) {

            // Each feed type opens its own detail screen; a type not listed here opens nothing but
            // still goes through the view-count update below.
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
            // Every tap raises the view count locally (for example, "5" becomes "6") and marks the
            // feed visited; only this row is redrawn, and nothing is sent to the server.
            feed.setViewCount(String.valueOf(Integer.valueOf(feed.getViewCount())+1));
            feed.setVisited(true);
            mFeedsAdapter.notifyItemChanged(position);
        }

        @Override
        public void onFeedProductViewItemClick(int position, Product product, View view) {
            // A product shown inside a feed entry opens that product's screen instead of the
            // feed's.
            intentIntoProduct(product);
        }

        @Override
        public void onFeedTopicAvatarViewClick(Feed feed, View view) {

        }

        @Override
        public void onFeedTopicCommentViewClick(Feed feed, View view) {
            intentIntoTopicComment(feed);
        }

        @Override
        public void onFeedTopicTitleViewClick(Feed feed, View view) {
            // A title tap opens the feed's attached topic by the topic's own id and is ignored
            // when there is none; a TYPE_TOPIC item tap uses the feed id instead.
            Topic topic = feed.getTopic();
            if (topic != null) {
                intentIntoTopic(topic.getId());
            }
        }

        @Override
        public void onEditorNameClick(Feed feed, View view) {

        }

        @Override
        public void onFeedTopicSupportViewClick(Feed feed, View view) {

        }


        @Override
        public void onLikeClick(Feed feed, View view) {
            // When logged out, a like tap opens the login screen. When logged in, the feed's
            // current liked flag decides whether to add or remove the like; the view is cast to
            // the social footer that fired the click.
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
    };

    private void intentIntoCollection(Feed feed) {
        // Most of the navigation helpers pass a source string resource along with the feed id, so
        // the target screen can tell where it was opened from.
        CollectionDetailsActivity.intenInto(getActivity(), feed.getId(), getString(R.string.from_feed));
    }

    private void intentIntoCoupon(Feed feed) {
        ProductCouponDetailActivity.start(getContext(), feed.getId());
    }

    private void intentIntoProductChannel(Feed feed) {
        ProductChannelActivity.intentInto(getActivity(), feed.getId(), feed.getTitle(), feed.getContent(), null);
    }

    private void intentIntoLookBook(Feed feed) {
        LookBookActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_buyer));
    }

    private void intentIntoTopic(String topicId) {
        TopicDetailActivity.start(getContext(), topicId, getString(R.string.from_buyer));
    }

    private void intentIntoEditorBlog(Feed feed) {
        EditorBlogActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_user));
    }

    private void intentIntoExperienceDivision(Feed feed) {
        ExperienceDivisionDetailsActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_girl));
    }

    private void intentIntoBuyerRecommend(Feed feed) {
        // This screen is started with a plain Intent, and the feed id is passed under this extra
        // key.
        Intent intent = new Intent(getActivity(), DayItemTwoActivity.class);
        intent.putExtra("yt.intent.params9", feed.getId());

        startActivity(intent);
    }

    private void intentIntoExperienceReport(Feed feed) {
        ExperienceReportDetailsActivity.intentInto(getContext(), feed.getId());
    }

    private void intentIntoBrand(Feed feed) {
        ArriveExtends arriveExtends = feed.getArriveExtends();
        // The brand screen opens only when the feed carries arrive data with a brand id; otherwise
        // the tap opens nothing.
        if (arriveExtends != null && arriveExtends.getBrandId() != null) {
            BrandDetailsActivity.intentInto(getActivity(), arriveExtends.getBrandId());
        }
    }

    private void intentIntoProduct(Product product) {
        BarInfoActivity.intentInto(getActivity(), product.getId(), getString(R.string.from_buyer));
    }

    private void intentIntoTopicComment(Feed feed) {
        // Passes both the feed id and the id of the comment attached to the feed.
        TopicCommentActivity.start(getContext(), feed.getId(), feed.getComment().getId());
    }

    @Override
    public void onClick(View v) {
        // The empty view's button has two uses. When logged in, it switches the host
        // MainFeedTabActivity to tab 0. When logged out, it opens the login screen.
        if (v.getId() == R.id.btn_go) {
            if (isLogin) {
                ((MainFeedTabActivity) getActivity()).setCurrentTab(0);
            } else {
                intentIntoLogin();
            }
        }
    }

    private void intentIntoLogin() {
        Intent intent = new Intent(getActivity(), LoginRegistActivity.class);
        // Opens the login screen from the host activity; when the user returns, onResume reads the
        // login flag again and loads the feed if it is now set.
        getActivity().startActivity(intent);
    }
}

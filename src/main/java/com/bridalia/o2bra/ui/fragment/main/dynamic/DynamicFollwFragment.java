/*
 * Shows a paged list of feed items for the stored user id, loading the first page when the
 * fragment starts and appending further pages as the list scrolls, and sends taps on items to
 * detail screens or to like and unlike requests. onCreate builds the adapter and connects
 * mFeedCallBack to it, onViewCreated binds the views and sets that adapter, and onActivityCreated
 * starts the first load through autoRefresh. refresh and loadMore share mPage, the next page to
 * ask for, and each network request carries a tag so that refresh can cancel page loads still
 * pending and onDestroyView can cancel both kinds. Like and unlike pick an endpoint by feed type
 * and change the feed's count and flag only when the server call succeeds.
 */
package com.bridalia.o2bra.ui.fragment.main.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.feed.callback.FeedCallBack;
import com.bridalia.o2bra.ui.adapter.news.FollwAdapter;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

/**
 * 关注
 */

public class DynamicFollwFragment
        extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Base string for the two request tags below.
     */
    public static final String TAG = "DynamicFollwFragment";
    /**
     * Refresh and load-more requests get separate tags so that refresh can cancel only the pending
     * page loads, while onDestroyView cancels both kinds.
     */
    public static final String TAG_REFRESH = TAG + ":refresh";
    public static final String TAG_LOAD_MORE = TAG + ":onload";

    private LoadFrameLayout loadFrameLayout;
    IRecyclerView iRecyclerView;
    LoadMoreFooterView loadMoreFooterView;

    /**
     * Next page number to request. refresh sets it to 1 and asks for page 1; each non-empty
     * response then adds one, so after the first page arrives the next loadMore asks for page 2.
     */
    private int mPage = 1;
    /**
     * String form of the stored user id, read in onViewCreated and sent with every feed request.
     */
    private String userId;
    /**
     * Created in onCreate, before any view exists, so the same adapter and its items are attached
     * again each time onViewCreated runs.
     */
    private FollwAdapter newsAdapter;

    public DynamicFollwFragment() {
    }

    public static DynamicFollwFragment newInstance() {
        return new DynamicFollwFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_o2_dynamic_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        // The retry button on the error view reruns autoRefresh, so the full-screen loading view
        // shows again while page 1 is fetched.
        loadFrameLayout
                .findViewById(R.id.btnTryAgain)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoRefresh();
                    }
                });

        // Read each time the view is created, so a user id stored after an earlier view was built
        // is picked up when the view is rebuilt.
        userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // Kept as a field because onLoadMore, loadMore and refresh all read or set this footer's
        // status.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        iRecyclerView.setLayoutManager(layoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.setIAdapter(newsAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single callback object serves all four listener kinds the adapter exposes: item,
        // social footer, product and topic taps.
        newsAdapter = new FollwAdapter();
        newsAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        newsAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        newsAdapter.setOnFeedProductViewItemClickListener(mFeedCallBack);
        newsAdapter.setOnFeedTopicItemViewClickListener(mFeedCallBack);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onViewCreated, because autoRefresh uses
        // loadFrameLayout and the footer that are bound there.
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Cancelling by tag stops Volley from delivering responses for requests still in flight
        // after the views are gone.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        super.onDestroyView();
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh calls refresh directly and skips the full-screen loading view, since the
        // list's own refresh indicator is already showing.
        refresh();
    }

    @Override
    public void onLoadMore(View view) {
        // A page load starts only when the footer reports it can load and the adapter already
        // holds items; in any other case the scroll event is ignored.
        if (loadMoreFooterView.canLoadMore() && newsAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    //=======================load data
    private void loadMore() {
        // Asks for page mPage. A non-empty result is appended and advances mPage; an empty result
        // sets the footer to THE_END. On an empty result or a failure mPage is unchanged, so the
        // next attempt asks for the same page.
        Request request = NetWorkApiManager.getInstance().getNewFollw(userId, mPage, new NetWorkApi.Callback<List<Feed>>() {
            public void success(List<Feed> feedList) {
                if (!ListUtils.isEmpty(feedList)) {
                    newsAdapter.append(feedList);
                    mPage++;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            public void failure(Exception exception) {
                exception.printStackTrace();
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
        // Tagged so that refresh and onDestroyView can cancel it.
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }


    /**
     * Used for the first load and the retry button: shows the loading view, then runs the same
     * request as pull-to-refresh.
     */
    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void resetLoadMoreFooter() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    private void refresh() {
        // Resetting the page and cancelling pending page loads first keeps a late response for an
        // older page from being appended to the list this refresh replaces.
        mPage = 1;
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance().getNewFollw(userId, mPage, new NetWorkApi.Callback<List<Feed>>() {
            public void success(List<Feed> feedList) {
                // The content view is shown first; an empty list then swaps in the error view with
                // the empty-content message, and the adapter keeps whatever items it already had.
                loadFrameLayout.showContentView();
                iRecyclerView.setRefreshing(false);
                if (!ListUtils.isEmpty(feedList)) {
                    newsAdapter.setList(feedList);
                    // After a successful first page this becomes 2, the page loadMore asks for
                    // next.
                    mPage++;
                } else {
                    loadFrameLayout.setErrorViewBase(R.drawable.ic_loadlaoyou_img, "暂时没有内容哦~~", true);
                }
            }

            public void failure(Exception exception) {
                // On failure the refresh indicator stops and the error view with the retry button
                // appears; mPage stays at 1.
                iRecyclerView.setRefreshing(false);
                loadFrameLayout.setErrorViewBase(R.drawable.ic_loadlaoyou_img, "还没加载好内容哦~", true);
                exception.printStackTrace();
            }
        });

        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    //======================data connect
    private void doLike(final Feed feed, final FeedSocialFooterView view) {
        // The count is changed only in the success callback, so the UI does not show the like
        // until the server accepts it. The count is stored as a string: "7" is parsed, becomes 8,
        // and is stored back as "8".
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {

            @Override
            public void success(String s) {
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) + 1));
                feed.setLiked(true);
                view.selectLike(true, true);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                // The fragment may no longer be attached when the response arrives, so the toast
                // is shown only if an activity is present.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        };
        NetWorkApi netWorkApi = NetWorkApiManager.getInstance();
        Request request = null;
        // The collection and user experience report endpoints also take the user id. The three
        // blog-style types share one endpoint and differ only in the category string passed with
        // it.
        switch (feed.getType()) {
            case FeedType.TYPE_COLLECTION:
                request = netWorkApi.postFeedCollectionLike(feed.getId(), "" + PreferencesUtil.getUserId(getActivity().getApplicationContext()), callback);
                break;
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
                request = netWorkApi.postFeedBlogTypeLike(feed.getId(), "blogs", callback);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = netWorkApi.postFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = netWorkApi.postFeedBlogTypeLike(feed.getId(), "products", callback);
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                request = netWorkApi.postUserExperienceReportLike(feed.getId(), "" + PreferencesUtil.getUserId(getContext()), callback);
                break;
        }
        // Types with no case here, such as coupons and brand alerts, leave request null, and
        // nothing is sent.
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    private void cancelLike(final Feed feed, final FeedSocialFooterView view) {
        // Mirrors doLike's success handling: "8" becomes "7" and the liked flag is cleared, again
        // only once the server call succeeds.
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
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
        NetWorkApi netWorkApi = NetWorkApiManager.getInstance();
        Request request = null;
        // Uses the same type-to-endpoint mapping as doLike, with the matching delete calls and the
        // same category strings.
        switch (feed.getType()) {
            case FeedType.TYPE_COLLECTION:
                request = netWorkApi.deleteFeedCollectionlLike(feed.getId(), "" + PreferencesUtil.getUserId(getActivity().getApplicationContext()), callback);
                break;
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
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                request = netWorkApi.deleteUserExperienceReportLike(feed.getId(), "" + PreferencesUtil.getUserId(getContext()), callback);
                break;
        }
        // As in doLike, types not listed send no request.
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    //=======================call back
    FeedCallBack mFeedCallBack = new FeedCallBack() {
        @Override
        public void onFeedItemViewClick(int position, Feed feed, View view) {
            // Opens the detail screen for the feed type; topic feeds open by the feed's own id,
            // and a type with no case opens nothing.
            switch (feed.getType()) {
                case FeedType.TYPE_COLLECTION:
                    intentIntoCollection(feed);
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
                case FeedType.TYPE_COUPON:
                    intentIntoCoupon(feed);
                    break;
                case FeedType.TYPE_ALERT_NEW_BRAND_ON_SALE:
                    intentIntoBrand(feed);
                    break;
            }
            // Every tap, including one on a type with no case, marks the feed visited and raises
            // its string view count by one ("12" becomes "13"); the row at that position is then
            // redrawn.
            feed.setVisited(true);
            feed.setViewCount(String.valueOf(Integer.valueOf(feed.getViewCount()) + 1));
            newsAdapter.notifyItemChanged(position);
        }

        @Override
        public void onLikeClick(final Feed feed, final View view) {
            // A user who is not logged in is sent to the login screen and no like request is made.
            if (PreferencesUtil.getLogin(getActivity())) {
                // Chooses unlike or like from the current flag; because the flag changes only on
                // success, a second tap made before the response arrives sends the same request
                // again.
                if (feed.isLiked()) {
                    cancelLike(feed, (FeedSocialFooterView) view);
                } else {
                    doLike(feed, (FeedSocialFooterView) view);
                }
            } else {
                intentIntoLogin();
            }

        }

        // Editor name taps take no action in this list.
        @Override
        public void onEditorNameClick(Feed feed, View view) {

        }

        @Override
        public void onFeedTopicAvatarViewClick(Feed feed, View view) {
            intentIntoFriendUserInfo(feed);
        }

        @Override
        public void onFeedTopicTitleViewClick(Feed feed, View view) {
            // Opens the topic by the embedded topic's id; a feed with no topic ignores the tap.
            Topic topic = feed.getTopic();
            if (topic != null) {
                intentIntoTopic(topic.getId());
            }
        }

        @Override
        public void onFeedTopicCommentViewClick(Feed feed, View view) {
            intentIntoTopicComment(feed);
        }

        // Support taps on topic items take no action here.
        @Override
        public void onFeedTopicSupportViewClick(Feed feed, View view) {

        }

        @Override
        public void onFeedProductViewItemClick(int position, Product product, View view) {
            // Product taps inside a feed open that product's info screen.
            intentIntoProduct(product);
        }
    };

    private void intentIntoCollection(Feed feed) {
        // Collection opens pass the from_feed source label, while most other screens here pass
        // from_user.
        CollectionDetailsActivity.intenInto(getActivity(), feed.getId(), getString(R.string.from_feed));
    }

    private void intentIntoCoupon(Feed feed) {
        ProductCouponDetailActivity.start(getContext(), feed.getId());
    }

    private void intentIntoProductChannel(Feed feed) {
        ProductChannelActivity.intentInto(getActivity(), feed.getId(), feed.getTitle(), feed.getContent(), null);
    }

    private void intentIntoLookBook(Feed feed) {
        LookBookActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_user));
    }

    private void intentIntoTopic(String topicId) {
        TopicDetailActivity.start(getContext(), topicId, getString(R.string.from_user));
    }

    private void intentIntoEditorBlog(Feed feed) {
        EditorBlogActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_user));
    }

    private void intentIntoExperienceDivision(Feed feed) {
        ExperienceDivisionDetailsActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_girl));
    }

    private void intentIntoBuyerRecommend(Feed feed) {
        // Buyer recommendations start their activity directly, with the feed id under this extra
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
        // A brand alert opens the brand screen only when it carries extra data with a brand id;
        // otherwise the tap does nothing.
        if (arriveExtends != null && arriveExtends.getBrandId() != null) {
            BrandDetailsActivity.intentInto(getActivity(), arriveExtends.getBrandId());
        }
    }

    private void intentIntoProduct(Product product) {
        BarInfoActivity.intentInto(getActivity(), product.getId(), getString(R.string.from_product_channel));
    }

    private void intentIntoTopicComment(Feed feed) {
        // Opens the topic comment screen with the feed id and the id of the comment attached to
        // the feed.
        TopicCommentActivity.start(getContext(), feed.getId(), feed.getComment().getId());
    }

    private void intentIntoLogin() {
        // The login screen is started through the host activity, not through the fragment.
        Intent login = new Intent(getActivity(), LoginRegistActivity.class);
        getActivity().startActivity(login);
    }

    private void intentIntoFriendUserInfo(Feed feed) {
        UserDetailActivity.startActivity(getContext(), feed.getUser());
    }

}

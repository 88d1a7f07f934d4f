/*
 * Shows one paginated feed in a pull-to-refresh list, with an optional looping banner header, and
 * routes taps on feed items to detail screens. onCreate reads the feed and banner types from the
 * arguments and builds the adapter with one shared callback object, onViewCreated wires up the
 * list, header and footer, and onActivityCreated starts the first load. refresh sets mPage to 1
 * and replaces the list, while loadMore appends page mPage; both move mPage on only when a page
 * comes back non-empty. Item clicks and like toggles change the Feed objects in place and then
 * update their rows or footer views.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.ArriveExtends;
import com.bridalia.o2bra.model.Banner;
import com.bridalia.o2bra.model.BannerWrapper;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.model.Product;
import com.bridalia.o2bra.model.Topic;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.DayItemTwoActivity;
import com.bridalia.o2bra.ui.activity.EditorBlogActivity;
import com.bridalia.o2bra.ui.activity.ProductChannelActivity;
import com.bridalia.o2bra.ui.activity.SpecialActivitiesActivity;
import com.bridalia.o2bra.ui.activity.brand.BrandDetailsActivity;
import com.bridalia.o2bra.ui.activity.collection.CollectionDetailsActivity;
import com.bridalia.o2bra.ui.activity.coupon.ProductCouponDetailActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ChoiceExperienceDivisionActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceDivisionDetailsActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceReportDetailsActivity;
import com.bridalia.o2bra.ui.activity.lookbook.LookBookActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicCommentActivity;
import com.bridalia.o2bra.ui.activity.topic.TopicDetailActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.feed.FeedsAdapter;
import com.bridalia.o2bra.ui.adapter.feed.callback.FeedCallBack;
import com.bridalia.o2bra.ui.fragment.main.base.BaseFeedTabFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.LoopBannerView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.ui.widget.main.NavigationTabBar;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

/**
 * Implements both IRecyclerView listeners itself, so pulling down calls onRefresh and reaching the
 * footer calls onLoadMore.
 */
public class MainFeedTabFragment extends BaseFeedTabFragment implements OnRefreshListener, OnLoadMoreListener {

    public static final String TAG = "MainFeedTabFragment";
    /**
     * Tag set on refresh requests so onDestroyView can cancel them by tag.
     */
    public static final String TAG_REFRESH = TAG + ":" + "refresh";
    /**
     * Tag set on page-append requests; onDestroyView cancels by this tag as well.
     */
    public  final static String TAG_LOAD_MORE = TAG + ":" + "refresh";
    /**
     * Tag set on the banner request built in getBannerData.
     */
    private static final String TAG_GET_BANNER = TAG + ":" + "get_banner";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    protected static final String EXTRA_FEED_TYPE = "extra_feed_type";
    protected static final String EXTRA_BANNER_TYPE = "extra_banner_type";
    private FeedsAdapter mFeedsAdapter;

    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private LoadFrameLayout loadFrameLayout;
    /**
     * Next page number to request: refresh sets it to 1, and each successful non-empty page adds
     * one.
     */
    private int mPage;
    /**
     * Feed type sent with every getFeeds call. A value of 14 selects the special banner endpoint,
     * and onCreate may replace the value with 20.
     */
    private int mType;
    /**
     * -1 means no banner; only values greater than 0 make the header banner visible and fetch its
     * data.
     */
    private int mBannerType = -1;

    /**
     * Not assigned anywhere in this class, so onStop acts on it only if code elsewhere sets it.
     */
    NavigationTabBar navigationTabBar;
    private LoopBannerView mBanner;
    /**
     * String form of the stored user id, read once in onCreate.
     */
    private String userId = null;

    /**
     * Packs both types into the arguments Bundle so they come back when the fragment is recreated;
     * onCreate reads them back.
     */
    public static Fragment newInstance(int feedType, int bannerType) {
        Fragment fragment = new MainFeedTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_FEED_TYPE, feedType);
        bundle.putInt(EXTRA_BANNER_TYPE, bannerType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes -1 as the banner type, so the tab gets no banner.
     */
    public static Fragment newInstance(int feedType) {
        return newInstance(feedType, -1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without the keys, the defaults are type 0 and banner type -1.
        mType = bundle.getInt(EXTRA_FEED_TYPE, 0);
        mBannerType = bundle.getInt(EXTRA_BANNER_TYPE, -1);
        // The adapter is built here rather than with the view, so it stays with the fragment while
        // its view is torn down and rebuilt.
        mFeedsAdapter = new FeedsAdapter(mType);
        // The same mFeedCallBack object takes item, social footer, product and topic clicks.
        mFeedsAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedProductViewItemClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedTopicItemViewClickListener(mFeedCallBack);
        userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        // When hosted by ChoiceExperienceDivisionActivity, requests use type 20. The adapter was
        // already built with the type from the arguments.
        if(getContext() instanceof ChoiceExperienceDivisionActivity){
            mType = 20;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View hostView = inflater.inflate(R.layout.fragment_main_feed_tab, container, false);
        return hostView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFrameLayout = ((LoadFrameLayout) view.findViewById(R.id.loadLayout));
        // The retry button reruns the full-screen loading flow, not just a silent refresh.
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });

        // The header is inflated with no parent. It holds the banner, which is made visible only
        // below, when mBannerType is positive.
        View viewHeader= LayoutInflater.from(getContext()).inflate(R.layout.main_feed_layout_header,null);
        mBanner = (LoopBannerView) viewHeader.findViewById(R.id.main_banner);
        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // The footer's status is what onLoadMore checks and what the load callbacks update.
        loadMoreFooterView = ((LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The header goes in before the adapter is set, so it sits above every feed row.
        iRecyclerView.addHeaderView(viewHeader);
        iRecyclerView.setIAdapter(mFeedsAdapter);
        // With the default of -1 the banner stays as laid out and no banner request is sent.
        if (mBannerType > 0) {
            mBanner.setVisibility(View.VISIBLE);
            getBannerData();
        }
    }


    /**
     * Exposes the list to other classes.
     */
    public IRecyclerView getRecyclerView() {
        return iRecyclerView;
    }

    /**
     * Exposes the loading, empty, error and content switcher to other classes.
     */
    public LoadFrameLayout getLoadFrameLayout() {
        return loadFrameLayout;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after onViewCreated has set loadFrameLayout and the list, both
        // of which autoRefresh uses.
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Cancels pending feed requests by tag so their callbacks are not delivered after the
        // views are gone.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Pages only when the footer allows it and the adapter already holds items, so an empty
        // list never asks for a next page. Setting LOADING first marks the footer as busy before
        // the request goes out.
        if (loadMoreFooterView.canLoadMore() && mFeedsAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    /**
     * 自动刷新列表
     */
    private void autoRefresh() {
        // Shows the full-screen loading state first; a pull-down refresh goes straight to refresh
        // and skips this.
        loadFrameLayout.showLoadingView();
        refresh();
    }


    private void refresh() {
        // Restarts paging at page 1 and hides the footer, which clears any earlier end or error
        // status left from paging.
        mPage = 1;
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance().getFeeds(mType,mBannerType, mPage
                , new NetWorkApi.Callback<List<Feed>>() {
                    @Override
                    public void success(List<Feed> data) {
                        // The content view is shown first, then swapped for the empty view if no
                        // items came back.
                        loadFrameLayout.showContentView();
                        iRecyclerView.setRefreshing(false);
                        // A non-empty result replaces the whole list and moves mPage from 1 to 2.
                        // An empty result shows the empty view and leaves mPage at 1.
                        if (!ListUtils.isEmpty(data)) {
                            mFeedsAdapter.setList(data);
                            mPage++;
                        } else {
                            loadFrameLayout.showEmptyView();
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        // Stops the pull spinner and shows the error view, whose retry button
                        // calls autoRefresh.
                        iRecyclerView.setRefreshing(false);
                        loadFrameLayout.showErrorView();
                        e.printStackTrace();
                    }
                });
        // The tag lets onDestroyView cancel this request.
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void resetLoadMoreFooter() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    /**
     * 加载下一页
     */
    private void loadMore() {
        // Asks for page mPage with the same type and banner type as refresh, so pages come from
        // the same query.
        Request request = NetWorkApiManager.getInstance().getFeeds(mType,mBannerType
                , mPage, new NetWorkApi.Callback<List<Feed>>() {
                    @Override
                    public void success(List<Feed> data) {
                        // For example, after a refresh mPage is 2. A non-empty page 2 is appended,
                        // mPage becomes 3 and the footer is hidden. An empty page marks THE_END
                        // and leaves mPage at 2.
                        if (!ListUtils.isEmpty(data)) {
                            mFeedsAdapter.append(data);
                            mPage++;
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        } else {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        }
                    }

                    @Override
                    public void failure(Exception e) {
                        e.printStackTrace();
                        // mPage is not advanced on failure, so the next attempt asks for the same
                        // page again.
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                    }
                });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Shared by every adapter click listener set in onCreate.
     */
    FeedCallBack mFeedCallBack = new FeedCallBack() {
        @Override
        public void onFeedItemViewClick(int position, Feed feed, View view) {
            // Opens a screen chosen by the feed type. Types with no case open nothing, yet still
            // get the visited and view-count updates below.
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
                    // Topic feeds use the feed's own id as the topic id.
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
                case FeedType.TYPE_SPECIAL_ACTIVITIES_OPEN:
                case FeedType.TYPE_SPECIAL_ACTIVITIES_CLOSE:
                    intentSpecialActivities(feed);
                    break;
            }
            // Marks the feed visited and adds one to its view count in place, so "41" becomes
            // "42". A count that isNullStr rejects is left as it is. notifyItemChanged then
            // rebinds that row.
            feed.setVisited(true);
            if(!StrUtils.isNullStr(feed.getViewCount())){
                feed.setViewCount(String.valueOf(Integer.valueOf(feed.getViewCount())+1));
            }
            mFeedsAdapter.notifyItemChanged(position);
        }

        @Override
        public void onFeedProductViewItemClick(int position, Product product, View view) {
            // Product taps open the product screen with the product-channel origin string.
            intentIntoProduct(product);
        }

        @Override
        public void onLikeClick(Feed feed, View view) {
            // Users who are not logged in are sent to the login screen. Logged-in users get a
            // cancel or a new like, depending on the feed's current liked flag. The view must be a
            // FeedSocialFooterView because it is cast here.
            if (PreferencesUtil.getLogin(getActivity())) {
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
        public void onFeedTopicAvatarViewClick(Feed feed, View view) {
            // Avatar taps open the profile of the feed's user.
            intentIntoFriendUserInfo(feed);
        }

        @Override
        public void onFeedTopicSupportViewClick(Feed feed, View view) {

        }

        @Override
        public void onFeedTopicTitleViewClick(Feed feed, View view) {
            // A title tap opens the embedded topic by its own id and does nothing when the feed
            // has no topic.
            Topic topic = feed.getTopic();
            if (topic != null) {
                intentIntoTopic(topic.getId());
            }
        }

        @Override
        public void onFeedTopicCommentViewClick(Feed feed, View view) {
            // Comment taps go to intentIntoTopicComment, which reads the feed's comment.
            intentIntoTopicComment(feed);
        }

        @Override
        public void onEditorNameClick(Feed feed, View view) {

        }
    };

    /**
     * Builds one listener, then picks the like endpoint by feed type. Types with no case leave
     * request null, so nothing is sent.
     */
    private void doLike(final Feed feed, final FeedSocialFooterView socialFooterView) {
        Request request = null;
        NetWorkApi.Callback<String> listener = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                // Parses the count string and adds one, so "7" becomes "8". It then sets the liked
                // flag and refreshes the footer's icon and number directly, without rebinding the
                // row.
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) + 1));
                feed.setLiked(true);
                socialFooterView.selectLike(true, true);
                socialFooterView.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                // The toast is shown only while the fragment is still attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        };

        NetWorkApi netWorkApi = NetWorkApiManager.getInstance();

        switch (feed.getType()) {
            case FeedType.TYPE_COLLECTION:
                // Collection likes are the only ones that also send the stored user id, as a
                // string.
                request = netWorkApi.postFeedCollectionLike(feed.getId(),PreferencesUtil.getUserId(getActivity().getApplicationContext())+"", listener);
                break;
            case FeedType.TYPE_PRODUCT_CHANNEL:
                request = netWorkApi.postProductChannelLike(feed.getId(), listener);
                break;
            case FeedType.TYPE_LOOK_BOOK:
                request = netWorkApi.postFeedLookBookLike(feed.getId(), listener);
                break;
            case FeedType.TYPE_TOPIC:
                request = netWorkApi.postFeedTopicLike(feed.getId(), listener);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                // Blog, experience-division and buyer-recommend feeds share one endpoint, told
                // apart by the category string "blogs", "girls" or "products".
                request = netWorkApi.postFeedBlogTypeLike(feed.getId(), "blogs", listener);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = netWorkApi.postFeedBlogTypeLike(feed.getId(), "girls", listener);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = netWorkApi.postFeedBlogTypeLike(feed.getId(), "products", listener);
                break;
        }
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    /**
     * Mirror of doLike: it uses the same per-type choice of endpoint, and types with no case send
     * nothing.
     */
    private void cancelLike(final Feed feed, final FeedSocialFooterView socialFooterView) {
        Request request = null;
        NetWorkApi.Callback<String> listener = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                // Parses the count and subtracts one, so "8" becomes "7". It then clears the liked
                // flag and unselects the icon.
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) - 1));
                feed.setLiked(false);
                socialFooterView.selectLike(true, false);
                socialFooterView.setLikeNumber(feed.getLikesCount());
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

        switch (feed.getType()) {
            case FeedType.TYPE_COLLECTION:
                // Like doLike, collection unlikes also pass the stored user id.
                request = netWorkApi.deleteFeedCollectionlLike(feed.getId(),PreferencesUtil.getUserId(getActivity().getApplicationContext())+"", listener);
                break;
            case FeedType.TYPE_PRODUCT_CHANNEL:
                request = netWorkApi.deleteProductChannelLike(feed.getId(), listener);
                break;
            case FeedType.TYPE_LOOK_BOOK:
                request = netWorkApi.deleteFeedLookBookLike(feed.getId(), listener);
                break;
            case FeedType.TYPE_TOPIC:
                request = netWorkApi.deleteFeedTopicLike(feed.getId(), listener);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                request = netWorkApi.deleteFeedBlogTypeLike(feed.getId(), "blogs", listener);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = netWorkApi.deleteFeedBlogTypeLike(feed.getId(), "girls", listener);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = netWorkApi.deleteFeedBlogTypeLike(feed.getId(), "products", listener);
                break;
        }
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    private void intentIntoCollection(Feed feed) {
        // Each helper passes the feed id and, where the target screen takes one, a string resource
        // naming where the user came from.
        CollectionDetailsActivity.intenInto(getActivity(), feed.getId(), getString(R.string.from_feed));
    }

    private void intentIntoCoupon(Feed feed) {
        ProductCouponDetailActivity.start(getContext(),feed.getId());
    }

    private void intentIntoProductChannel(Feed feed) {
        ProductChannelActivity.intentInto(getActivity(), feed.getId(), feed.getTitle(), feed.getContent(),null);
    }

    private void intentIntoLookBook(Feed feed) {
        LookBookActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_lookbook));
    }

    private void intentIntoTopic(String topicId) {
        TopicDetailActivity.start(getContext(),topicId,getString(R.string.from_topic));
    }

    private void intentIntoEditorBlog(Feed feed) {
        EditorBlogActivity.intentInto(getActivity(),feed.getId(),getString(R.string.from_brand));
    }

    private void intentIntoExperienceDivision(Feed feed) {
        ExperienceDivisionDetailsActivity.intentInto(getActivity(),feed.getId(),getString(R.string.from_girl));
    }


    private void intentIntoBuyerRecommend(Feed feed) {
        Intent intent = new Intent(getActivity(), DayItemTwoActivity.class);
        // The feed id is passed under a literal extra key that DayItemTwoActivity reads.
        intent.putExtra("yt.intent.params9", feed.getId());
        startActivity(intent);
    }

    private void intentIntoExperienceReport(Feed feed) {
        ExperienceReportDetailsActivity.intentInto(getContext(),feed.getId());
    }
    private void intentIntoBrand(Feed feed) {
        ArriveExtends arriveExtends = feed.getArriveExtends();
        // Opens the brand only when the feed carries arrive extras with a brand id; otherwise the
        // tap does nothing.
        if(arriveExtends != null && arriveExtends.getBrandId() != null){
            BrandDetailsActivity.intentInto(getActivity(), arriveExtends.getBrandId());
        }
    }
    private void intentIntoProduct(Product product) {
        BarInfoActivity.intentInto(getActivity(),product.getId(),getString(R.string.from_product_channel));
    }

    private void intentIntoTopicComment(Feed feed) {
        // Requires feed.getComment() to be non-null, since its id is read directly.
        TopicCommentActivity.start(getContext(), feed.getId(),feed.getComment().getId());
    }

    private void intentIntoLogin() {
        Intent intent = new Intent(getActivity(), LoginRegistActivity.class);
        // Starts the login screen from the host activity.
        getActivity().startActivity(intent);
    }

    private void intentIntoFriendUserInfo(Feed feed) {
        // Passes the feed's user object to the profile screen.
        UserDetailActivity.startActivity(getContext(), feed.getUser());
    }

    private void intentSpecialActivities(Feed feed) {
        // Both the open and the close special-activity types land here, with the feed id and
        // title.
        SpecialActivitiesActivity.intentInto(getContext(),feed.getId(),feed.getTitle());
    }

    @Override
    public void onStop() {
        super.onStop();
        // When a tab bar has been set, leaving the screen makes it visible again and re-enables
        // its tabs.
        if (navigationTabBar != null) {
            navigationTabBar.setVisibility(View.VISIBLE);
            navigationTabBar.isShow = true;
            navigationTabBar.setTabEnabled(true);
        }
    }


    /**
     * Holds banner type values that callers can pass as bannerType to newInstance.
     */
    public static final class BannerType {
        public static final int SPECIAL_ACTIVITIES = 2;
    }

    public void getBannerData() {
        Request request;
        // Feed type 14 uses the special banner endpoint and every other type uses getBanners. Both
        // callbacks hide the banner when the list is empty and bind it otherwise. Failures are
        // only logged, so the banner keeps whatever it showed before.
        if(mType == 14) {
            request = NetWorkApiManager.getInstance().getSpecialBanners(mBannerType, new NetWorkApi.Callback<BannerWrapper>() {
                @Override
                public void success(BannerWrapper bannerWrapper) {
                    if (ListUtils.isEmpty(bannerWrapper.getBanners())) {
                        mBanner.setVisibility(View.GONE);
                    } else {
                        bindBannerData(bannerWrapper.getBanners());
                    }
                }

                @Override
                public void failure(Exception e) {
                    e.printStackTrace();
                }
            });
        }else{
            request = NetWorkApiManager.getInstance().getBanners(mBannerType, new NetWorkApi.Callback<BannerWrapper>() {
                @Override
                public void success(BannerWrapper bannerWrapper) {
                    if (ListUtils.isEmpty(bannerWrapper.getBanners())) {
                        mBanner.setVisibility(View.GONE);
                    } else {
                        bindBannerData(bannerWrapper.getBanners());
                    }
                }

                @Override
                public void failure(Exception e) {
                    e.printStackTrace();
                }
            });
        }
        // Tagged like the feed requests, though onDestroyView cancels only the two feed tags.
        request.setTag(TAG_GET_BANNER);
        VolleyRequestQueueManager.add(request);
    }

    private void bindBannerData(final List<Banner> banners){
        // The callback keeps the banners list and indexes into it by page position. A click opens
        // the banner's URL through BaseUtils.statrUrl unless the URL is empty, and each image URL
        // is the cover path appended to a fixed host prefix.
        mBanner.setDataBindingCallback(new LoopBannerView.DataBindingCallback() {
            @Override
            public void onItemClick(int position, View itemView) {
                String url = banners.get(position).getUrl();
                if(!StrUtils.isNullStr(url)) {
                    BaseUtils.statrUrl(url, getContext());
                }
            }

            @Override
            public void displayImage(int position, ImageView imageView) {
                ImageLoader.getInstance().displayImage("http://img.store.example"+banners.get(position).getCover(),imageView);
            }
        });
        // The count is set after the callback, so the view can bind pages 0 to size-1 as soon as
        // it knows how many there are.
        mBanner.setCount(banners.size());
    }

    @Override
    public void onResume() {
        // Starts the banner's automatic scrolling with 3500L on every resume, whether or not the
        // banner is visible.
        mBanner.startScllor(3500L);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the scrolling that onResume started, so it runs only while the fragment is in the
        // foreground.
        mBanner.stopScllor();
        super.onPause();
    }
}

/*
 * Shows a paged list of daily feed groups under a header holding a looping banner and a hidden
 * category row, and sends each tap on a feed row to the matching detail screen. One callback
 * object, built once, is registered with the adapter for every click kind. It opens screens, sends
 * like, support and delete requests through the shared Volley queue, and patches the clicked Feed
 * and its view when a request succeeds. mPage holds the next page number: refresh resets it to 1,
 * loadMore appends, and each moves it forward only when a non-empty page arrives. Initial data may
 * come from the fragment arguments; otherwise a refresh starts.
 */
package com.bridalia.o2bra.ui.fragment.main.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.ArriveExtends;
import com.bridalia.o2bra.model.Banner;
import com.bridalia.o2bra.model.BannerWrapper;
import com.bridalia.o2bra.model.DailyFeed;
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
import com.bridalia.o2bra.ui.activity.user.BindingActivity;
import com.bridalia.o2bra.ui.activity.user.LoginRegistActivity;
import com.bridalia.o2bra.ui.activity.user.MyCouponActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.feed.DailyFeedsAdapter;
import com.bridalia.o2bra.ui.adapter.feed.callback.FeedCallBack;
import com.bridalia.o2bra.ui.fragment.main.base.BaseFeedTabFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.LoopBannerView;
import com.bridalia.o2bra.ui.widget.SpaceItemDecoration;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedTopicParticipateView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.ui.widget.main.NavigationTabBar;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.FeedDataUtils;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class O2FeedTabFragment extends BaseFeedTabFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * TAG also prefixes the four request tags below, so each kind of request can be cancelled on
     * its own.
     */
    public static final String TAG = "O2FeedTabFragment";
    public static final int REQUEST_CODE_FEED = 10;
    /**
     * These tags let refresh drop a pending load-more and let onDestroyView cancel every tagged
     * request before the views they update are gone.
     */
    private static final String TAG_REFRESH = TAG + ":refresh";
    private static final String TAG_LOAD_MORE = TAG + ":loadMore";
    private static final String TAG_DELETE_ARRIVES = TAG + ":delete_arrives";
    private static final String TAG_GET_BANNER = TAG + ":get_banner";

    /**
     * Number of the next page to fetch. Refresh requests page 1, and the value becomes 2 once page
     * 1 is shown, whether it came from the network or from the arguments.
     */
    private int mPage;
    private DailyFeedsAdapter mAdapter;
    private LoadFrameLayout loadFrameLayout;
    IRecyclerView iRecyclerView;
    LoadMoreFooterView loadMoreFooterView;
    NavigationTabBar navigationTabBar;

    /**
     * Single listener for every click kind the adapter reports. It is registered five times in
     * onCreate, so a change here affects all feed rows.
     */
    FeedCallBack mFeedCallBack = new FeedCallBack() {
        @Override
        public void onFeedItemViewClick(int position, Feed feed, View view) {
            // Chooses the detail screen by feed type. Types without a case open nothing but still
            // get the view-count update below. A topic-participate row opens its parent topic, and
            // only when the feed carries one.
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
                case FeedType.TYPE_TOPIC_PARTICIPATE:
                    Topic topic = feed.getTopic();
                    if (topic != null) {
                        intentIntoTopic(topic.getId());
                    }
                    break;
                case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                    intentIntoExperienceReport(feed);
                    break;
                case FeedType.TYPE_ALERT_NEW_BRAND_ON_SALE:
                    intentIntoBrand(feed);
                    break;
                default:
                    break;
            }
            // Runs after the switch for every type: the view count is raised locally and the row
            // redrawn so the visited state shows. Example: a count of "12" becomes "13" and the
            // row at position is rebound.
            feed.setViewCount(String.valueOf(Integer.valueOf(feed.getViewCount()) + 1));
            feed.setVisited(true);
            mAdapter.notifyItemChanged(position);
        }

        @Override
        public void onEditorNameClick(Feed feed, View view) {

        }

        @Override
        public void onFeedProductViewItemClick(int position, Product product, View view) {
            intentIntoProduct(product);
        }

        @Override
        public void onLikeClick(Feed feed, View view) {
            // Liking needs a logged-in user; otherwise the login screen opens and nothing is sent.
            // The view is cast to FeedSocialFooterView, so the adapter must report this click with
            // that view type. isLiked chooses between removing and adding the like.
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
            intentIntoFriendUserInfo(feed);
        }

        @Override
        public void onFeedTopicSupportViewClick(Feed feed, View view) {
            // Support reads the same isLiked flag as likes. The view must be a
            // FeedTopicParticipateView for the casts below.
            if (PreferencesUtil.getLogin(getActivity())) {
                if (feed.isLiked()) {
                    cancelSupport(feed, (FeedTopicParticipateView) view);
                } else {
                    doSupport(feed, (FeedTopicParticipateView) view);
                }
            } else {
                intentIntoLogin();

            }

        }

        @Override
        public void onFeedTopicTitleViewClick(Feed feed, View view) {
            // Rows without a topic ignore the tap.
            Topic topic = feed.getTopic();
            if (topic != null) {
                intentIntoTopic(topic.getId());
            }
        }

        @Override
        public void onFeedTopicCommentViewClick(Feed feed, View view) {
            intentIntoTopicComment(feed);
        }

        @Override
        public void onFeedBrandAlertCloseViewClick(final Feed feed, View v, final int position) {
            // Asks the server to delete this brand-arrival alert. The row is only removed from the
            // list after the request succeeds.
            com.android.volley.Request request = NetWorkApiManager.getInstance().deleteArrives(feed.getId(), new NetWorkApi.Callback<String>() {
                @Override
                public void success(String s) {
                    // A non-empty string in a successful response is treated as an error message
                    // to show. Only an empty or null body counts as a completed delete.
                    if (!StrUtils.isNullStr(s)) {
                        showError(s);
                    } else {
                        // Both positions are read before any removal, because position is a flat
                        // adapter index that shifts once items are gone.
                        int groupPosition = mAdapter.getGroupPosition(position);
                        int childPositionInGroup = mAdapter.getChildPositionInGroup(position);
                        List<Feed> feeds = mAdapter.getGroupItem(position).getFeeds();
                        feeds.remove(childPositionInGroup);//删除Feed
                        // The feed leaves its group's list before the flat row is reported
                        // removed, so the adapter's counts already match the notification.
                        mAdapter.fixedNotifyItemRemoved(position);
                        // When the group has no feeds left, the whole DailyFeed group is removed
                        // too. The row just before the removed one, which the code treats as that
                        // group's date row, is then reported removed. Example: a date row at 4
                        // whose only feed is at 5 gives removals at 5, then at 4.
                        if (feeds.isEmpty()) {
                            mAdapter.getDailyFeeds().remove(groupPosition);//删除日期
                            mAdapter.fixedNotifyItemRemoved(position - 1);
                        }

                    }
                }

                @Override
                public void failure(Exception e) {
                    // Failure leaves the list untouched and only shows a toast.
                    showToast(getResources().getString(R.string.actions_failure));
                }
            });
            // Tagged so that onDestroyView can cancel a pending delete.
            request.setTag(TAG_DELETE_ARRIVES);
            VolleyRequestQueueManager.add(request);
        }
    };

    /**
     * Bundles the initial list under the key that onActivityCreated reads back. The fragment needs
     * to be built here, because onActivityCreated reads its arguments without a null check.
     */
    public static O2FeedTabFragment newInstance(Serializable feeds) {

        O2FeedTabFragment fragment = new O2FeedTabFragment();
        Bundle b = new Bundle();
        b.putSerializable("yt.intent.params1", feeds);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created in onCreate rather than with the view, so it and its list stay on
        // the fragment when the view is torn down and rebuilt. onViewCreated attaches it to each
        // new recycler.
        mAdapter = new DailyFeedsAdapter();
        mAdapter.setOnFeedItemViewClickListener(mFeedCallBack);//设置点击监听,点击item进入内容页
        mAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        mAdapter.setOnFeedProductViewItemClickListener(mFeedCallBack);
        mAdapter.setOnFeedTopicItemViewClickListener(mFeedCallBack);
        mAdapter.setOnFeedBrandAlertCloseClickListener(mFeedCallBack);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_o2_feed_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        // The retry button lives inside the load layout and restarts the full-screen loading flow.
        View btnTryAgain = loadFrameLayout.findViewById(R.id.btnTryAgain);

        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        // The header is inflated without a parent and handed to the recycler, which places it
        // above the feed rows. It holds the banner and a category list that is set up here but
        // kept hidden.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.nav_main_layout_header, null);
        mBanner = (LoopBannerView) headerView.findViewById(R.id.nav_main_banner);
        mCategoryList = (RecyclerView) headerView.findViewById(R.id.nav_main_category);
        mCategoryList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Spacing values are converted from dp to pixels before being passed to the decoration.
        mCategoryList.addItemDecoration(new SpaceItemDecoration(ImageUtils.dip2px(8), ImageUtils.dip2px(8),ImageUtils.dip2px(7),ImageUtils.dip2px(7),ImageUtils.dip2px(6),1));
        mCategoryList.setVisibility(View.GONE);
        iRecyclerView.addHeaderView(headerView);
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        // Refresh and load-more events from the recycler come back to this fragment through the
        // two listener interfaces it implements.
        iRecyclerView.setIAdapter(mAdapter);

        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });

    }
    /**
     * Both are found in the header in onViewCreated, so they are null until then. onResume and
     * onPause use mBanner and rely on the view existing by that point.
     */
    private LoopBannerView mBanner;
    private RecyclerView mCategoryList;

    /**
     * Fetches the banner list. An empty list hides the banner, a non-empty one is bound, and a
     * failure only logs, leaving the banner as it was. Called at start and again when the coupon
     * screen returns OK.
     */
    public void getBannerData() {
        com.android.volley.Request request= NetWorkApiManager.getInstance().getBanners(0, new NetWorkApi.Callback<BannerWrapper>() {
            @Override
            public void success(BannerWrapper bannerWrapper) {
                if (ListUtils.isEmpty(bannerWrapper.getBanners())){
                    mBanner.setVisibility(View.GONE);
                }else{
                    bindBannerData(bannerWrapper.getBanners());
                }

            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });
        request.setTag(TAG_GET_BANNER);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * The click and image callbacks capture this list. Each bind replaces the previous callback,
     * so positions always index into the newest list.
     */
    private void bindBannerData(final List<Banner> banners) {
        mBanner.setDataBindingCallback(new LoopBannerView.DataBindingCallback() {
            @Override
            public void onItemClick(int pos, View view) {
                // A blank url makes the tap do nothing. A url containing new_package needs a
                // logged-in user: with a bound phone it opens the coupon screen for request code
                // 100, and without one it opens phone binding. A logged-out user gets nothing. Any
                // other url goes to the shared url handler.
                String url = banners.get(pos).getUrl();
                if (!StrUtils.isNullStr(url)) {
                    if (url.contains("new_package")) {
                        if (isLogin()) {
                            if (!StrUtils.isNullStr(PreferencesUtil.getBindPhond(getContext()))) {
                                Intent i = new Intent(getContext(), MyCouponActivity.class);
                                i.putExtra("id", "999");
                                // Request code 100 is matched in onActivityResult, which reloads
                                // the banners when this screen returns OK.
                                startActivityForResult(i, 100);
                            } else {
                                BindingActivity.startBinding(getContext());
                            }
                        }

                    } else {
                        BaseUtils.statrUrl(url, getContext());
                    }
                }

            }

            @Override
            public void displayImage(int pos, ImageView imageView) {
                // The cover value is a path, appended to a fixed base address before loading.
                ImageLoader.getInstance().displayImage("http://img.example" + banners.get(pos).getCover(), imageView);


            }
        });

        // The banner is told how many items exist only after its binding callback is in place.
        mBanner.setCount(banners.size());
    }

    @Override
    public void onResume() {
        // Auto-scroll runs only between onResume and onPause, so the banner does not keep cycling
        // while the fragment is hidden.
        mBanner.startScllor(3500L);
        super.onResume();
    }

    @Override
    public void onPause() {
        mBanner.stopScllor();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the fragment stops, the navigation tab bar is restored to shown and enabled, but
        // only if a bar has been assigned to the field.
        if (navigationTabBar != null) {
            navigationTabBar.setVisibility(View.VISIBLE);
            navigationTabBar.isShow = true;
            navigationTabBar.setTabEnabled(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments set by newInstance decide the start. A non-empty list is shown as page 1
        // and mPage jumps to 2, while a null or empty one triggers a full loading refresh. Banners
        // are fetched in both cases.
        ArrayList<DailyFeed> feeds = (ArrayList<DailyFeed>) getArguments().getSerializable("yt.intent.params1");
        if (!ListUtils.isEmpty(feeds)) {
            mPage = 2;
            mAdapter.setList(feeds);
        } else {
            autoRefresh();
        }
        getBannerData();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the coupon screen opened from the banner uses request code 100. A successful return
        // from it refreshes the banners.
        if (resultCode ==Activity.RESULT_OK && requestCode == 100) {
            getBannerData();
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // canLoadMore gates the request, and the footer is set to LOADING before the request goes
        // out. loadMore's callbacks later move the footer to GONE, THE_END or ERROR.
        if (loadMoreFooterView.canLoadMore()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    /**
     * Shows the full-screen loading view before refreshing. This path serves the first load and
     * the retry button; pull-to-refresh calls refresh directly and keeps the list visible.
     */
    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    public void refresh() {
        // A pending load-more is cancelled first, so its response cannot append an older page
        // after the list is replaced and mPage is reset to 1.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        mPage = 1;
        com.android.volley.Request request = NetWorkApiManager.getInstance().getDailyFeeds(mPage, new NetWorkApi.Callback<List<DailyFeed>>() {
            @Override
            public void success(List<DailyFeed> dailyFeeds) {
                // Any successful response, even an empty one, switches to content and stops the
                // refresh spinner.
                loadFrameLayout.showContentView();
                iRecyclerView.setRefreshing(false);
                // The emptiness check repeats after filter. If filtering leaves the list empty,
                // the old list stays shown and mPage stays at 1. Example: a page 1 with data moves
                // mPage to 2 and replaces the adapter list.
                if (!ListUtils.isEmpty(dailyFeeds)) {
                    FeedDataUtils.filter(dailyFeeds);
                }
                if (!ListUtils.isEmpty(dailyFeeds)) {
                    mPage += 1;
                    mAdapter.setList(dailyFeeds);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }

            @Override
            public void failure(Exception e) {
                // A failed refresh shows the error view with its retry button, even if older items
                // were on screen.
                loadFrameLayout.showErrorView();
                iRecyclerView.setRefreshing(false);
                e.printStackTrace();

            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void loadMore() {
        // Requests the page in mPage and appends it. mPage only advances on a non-empty filtered
        // page, so after an error the same page is requested again.
        com.android.volley.Request request = NetWorkApiManager.getInstance().getDailyFeeds(mPage, new NetWorkApi.Callback<List<DailyFeed>>() {
            @Override
            public void success(List<DailyFeed> dailyFeeds) {
                if (!ListUtils.isEmpty(dailyFeeds)) {
                    FeedDataUtils.filter(dailyFeeds);
                }
                if (!ListUtils.isEmpty(dailyFeeds)) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    mPage += 1;
                    mAdapter.append(dailyFeeds);
                } else {
                    // An empty or fully filtered page is taken as the end of the feed.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            @Override
            public void failure(Exception e) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                e.printStackTrace();
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onDestroyView() {
        // Cancels requests by tag, so their callbacks do not touch views after the view is
        // destroyed.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        VolleyRequestQueueManager.cancelAll(TAG_GET_BANNER);
        VolleyRequestQueueManager.cancelAll(TAG_DELETE_ARRIVES);
        super.onDestroyView();
    }


    /**
     * Starts login through the host activity without waiting for a result.
     */
    private void intentIntoLogin() {
        Intent i = new Intent(getActivity(), LoginRegistActivity.class);
        getActivity().startActivity(i);
    }

    /**
     * Posts a support for this topic feed as the stored user. On success it marks the feed liked,
     * adds one to its count and updates the view. Example: a count of "7" becomes "8".
     */
    private void doSupport(final Feed item, final FeedTopicParticipateView view) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().postTopicCommentSupport(userId, item.getId(), new NetWorkApi.Callback<String>() {


            @Override
            public void success(String s) {
                item.setLiked(true);
                item.setLikesCount(String.valueOf(Integer.valueOf(item.getLikesCount()) + 1));
                view.selectSupport(true);
                view.setSupportCount(item.getLikesCount());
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
     * Reverse of doSupport: on success the feed is unmarked and its count lowered by one, for
     * example from "8" to "7".
     */
    private void cancelSupport(final Feed item, final FeedTopicParticipateView view) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getActivity()));
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().deleteSupportTopicSupport(userId, item.getId(), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                item.setLiked(false);
                item.setLikesCount(String.valueOf(Integer.valueOf(item.getLikesCount()) - 1));
                view.selectSupport(false);
                view.setSupportCount(item.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                // Failures log, and show a toast only when the fragment is still attached, because
                // getActivity can be null after detach.
                e.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }


    /**
     * 点赞
     */
    private void doLike(final Feed item, final FeedSocialFooterView view) {

        // Shared by every endpoint below. On success the count goes up by one, the flag is set,
        // and the footer shows the new state and number.
        NetWorkApi.Callback<String> likeCallBack = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                item.setLikesCount(String.valueOf(Integer.valueOf(item.getLikesCount()) + 1));
                item.setLiked(true);
                view.selectLike(true, true);
                view.setLikeNumber(item.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        };

        com.android.volley.Request request = null;
        int type = item.getType();
        String id = item.getId();
        NetWorkApi netWorkApi = NetWorkApiManager.getInstance();
        // Maps the feed type to its like endpoint. Editor blog, experience division and buyer
        // recommend share one endpoint and differ only by the category string. Collection and user
        // report also send the stored user id. Any other type leaves request null, so nothing is
        // sent and the view does not change.
        switch (type) {
            case FeedType.TYPE_TOPIC:
                request = netWorkApi.postFeedTopicLike(id, likeCallBack);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                request = netWorkApi.postFeedBlogTypeLike(id, "blogs", likeCallBack);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = netWorkApi.postFeedBlogTypeLike(id, "girls", likeCallBack);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = netWorkApi.postFeedBlogTypeLike(id, "products", likeCallBack);
                break;
            case FeedType.TYPE_LOOK_BOOK:
                request = netWorkApi.postFeedLookBookLike(id, likeCallBack);
                break;
            case FeedType.TYPE_COLLECTION:
                request = netWorkApi.postFeedCollectionLike(id, String.valueOf(PreferencesUtil.getUserId(getActivity().getApplicationContext())), likeCallBack);
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                request = netWorkApi.postUserExperienceReportLike(id, String.valueOf(PreferencesUtil.getUserId(getContext())), likeCallBack);
                break;
            case FeedType.TYPE_PRODUCT_CHANNEL:
                request = netWorkApi.postProductChannelLike(id, likeCallBack);
                break;

        }

        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }

    }

    /**
     * 取消点赞
     */
    private void cancelLike(final Feed item, final FeedSocialFooterView view) {

        NetWorkApi.Callback<String> likeCallBack = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                // Unlike doLike, this lowers the count only when it is above zero, so "0" stays
                // "0" while "3" becomes "2".
                int likesCount = Integer.valueOf(item.getLikesCount());
                if (likesCount > 0) {
                    item.setLikesCount(String.valueOf(likesCount - 1));
                }
                item.setLiked(false);
                view.selectLike(true, false);
                view.setLikeNumber(item.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        };

        com.android.volley.Request request = null;
        int type = item.getType();
        String id = item.getId();
        NetWorkApi netWorkApi = NetWorkApiManager.getInstance();
        // Same type-to-endpoint mapping as doLike, using the matching delete calls. Unlisted types
        // send nothing.
        switch (type) {
            case FeedType.TYPE_TOPIC:
                request = netWorkApi.deleteFeedTopicLike(id, likeCallBack);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                request = netWorkApi.deleteFeedBlogTypeLike(id, "blogs", likeCallBack);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = netWorkApi.deleteFeedBlogTypeLike(id, "girls", likeCallBack);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = netWorkApi.deleteFeedBlogTypeLike(id, "products", likeCallBack);
                break;
            case FeedType.TYPE_LOOK_BOOK:
                request = netWorkApi.deleteFeedLookBookLike(id, likeCallBack);
                break;
            case FeedType.TYPE_COLLECTION:
                request = netWorkApi.deleteFeedCollectionlLike(id, String.valueOf(PreferencesUtil.getUserId(getActivity().getApplicationContext())), likeCallBack);
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                request = netWorkApi.deleteUserExperienceReportLike(id, String.valueOf(PreferencesUtil.getUserId(getContext())), likeCallBack);
                break;
            case FeedType.TYPE_PRODUCT_CHANNEL:
                request = netWorkApi.deleteProductChannelLike(id, likeCallBack);
                break;
        }
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }


    }

    /**
     * The helpers below open detail screens. Most pass the feed id together with the from_choice
     * string as the source.
     */
    private void intentIntoCollection(Feed item) {
        CollectionDetailsActivity.intenInto(getActivity(), item.getId(), getString(R.string.from_choice));
    }

    private void intentIntoCoupon(Feed item) {
        ProductCouponDetailActivity.start(getContext(), item.getId());
    }

    private void intentIntoProductChannel(Feed item) {
        // The product channel screen gets the feed's title and content as well as its id, with
        // null for the last argument.
        ProductChannelActivity.intentInto(getActivity(), item.getId(), item.getTitle(), item.getContent(), null);
    }

    private void intentIntoLookBook(Feed item) {
        LookBookActivity.intentInto(getActivity(), item.getId(), getString(R.string.from_choice));
    }

    private void intentIntoTopic(String topicId) {
        TopicDetailActivity.start(getContext(), topicId, getString(R.string.from_choice));

    }

    private void intentIntoEditorBlog(Feed item) {
        EditorBlogActivity.intentInto(getActivity(), item.getId(), getString(R.string.from_choice));

    }

    private void intentIntoExperienceDivision(Feed item) {

        ExperienceDivisionDetailsActivity.intentInto(getActivity(), item.getId(), getString(R.string.from_choice));

    }

    private void intentIntoBuyerRecommend(Feed item) {
        // Buyer recommendations open through a plain Intent that carries the feed id as an extra,
        // rather than through a static starter.
        Intent intent = new Intent(getActivity(), DayItemTwoActivity.class);
        intent.putExtra("yt.intent.params9", item.getId());
        startActivity(intent);
    }

    private void intentIntoExperienceReport(Feed item) {
        ExperienceReportDetailsActivity.intentInto(getContext(), item.getId());
    }

    private void intentIntoBrand(Feed item) {
        ArriveExtends arriveExtends = item.getArriveExtends();
        // Opens the brand only when the feed has arrival extras with a brand id; otherwise the tap
        // does nothing.
        if (arriveExtends != null && arriveExtends.getBrandId() != null) {
            BrandDetailsActivity.intentInto(getActivity(), arriveExtends.getBrandId());
        }
    }

    private void intentIntoProduct(Product product) {
        BarInfoActivity.intentInto(getActivity(), product.getId(), getString(R.string.from_choice));
    }

    private void intentIntoFriendUserInfo(Feed item) {
        UserDetailActivity.startActivity(getContext(), item.getUser());
    }

    private void intentIntoTopicComment(Feed item) {
        // Needs the feed to carry a comment, because the comment id is read without a null check.
        TopicCommentActivity.start(getContext(), item.getId(), item.getComment().getId());
    }


}

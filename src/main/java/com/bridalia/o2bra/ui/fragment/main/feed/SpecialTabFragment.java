/*
 * Shows a pull-to-refresh, paged list of feeds for one special-activity id, with a looping banner
 * header whose data is fetched separately by banner id. newInstance stores both ids in the
 * arguments, and onCreate reads them back and builds the adapter wired to mFeedCallBack.
 * onViewCreated builds the list, header and load states and requests the banners, then
 * onActivityCreated starts the first refresh. refresh and loadMore share mPage as the next page to
 * request. Feed clicks open detail screens, while like and support clicks send requests that
 * update the Feed object and its view only after the server accepts them.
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
import com.bridalia.o2bra.ui.adapter.feed.AllFeedsAdapter;
import com.bridalia.o2bra.ui.adapter.feed.callback.FeedCallBack;
import com.bridalia.o2bra.ui.fragment.main.base.BaseFeedTabFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.LoopBannerView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedTopicParticipateView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.ui.widget.main.NavigationTabBar;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

public class SpecialTabFragment extends BaseFeedTabFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Only read in onStop, and only when it is non-null; while nothing assigns it, onStop changes
     * nothing.
     */
    NavigationTabBar navigationTabBar;

    public static final String TAG = "SpecialTabFragment";
    public static final String TAG_REFRESH = TAG + ":refresh";
    public static final String TAG_LOAD_MORE = TAG + ":refresh";

    protected static final String EXTRA_FEED_ID = "extra_id";
    protected static final String EXTRA_BANNER_ID = "extra_banner_id";
    private static final String TAG_GET_BANNER = TAG +":get_banner";

    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private LoadFrameLayout loadFrameLayout;
    private LoopBannerView mBanner;

    /**
     * Special-activity id sent, as a string, with every feed page request; -1 when the arguments
     * lack it.
     */
    private int mId;
    /**
     * Banner group id passed to getSpecialBanners; -1 when the arguments lack it.
     */
    private int mBannerId;


    private AllFeedsAdapter mAdapter;
    /**
     * Next page number to request: refresh resets it to 1 and every non-empty response moves it up
     * by one.
     */
    private int mPage;


    /**
     * Builds the fragment through arguments so onCreate can read both ids back; note the argument
     * order is bannerId first, then the feed id.
     */
    public static Fragment newInstance(int bannerId, int id) {
        SpecialTabFragment fragment = new SpecialTabFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_FEED_ID, id);
        args.putInt(EXTRA_BANNER_ID, bannerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when arguments were set, as newInstance does, so
        // creating the fragment another way fails here.
        Bundle arguments = getArguments();
        this.mId = arguments.getInt(EXTRA_FEED_ID, -1);
        this.mBannerId = arguments.getInt(EXTRA_BANNER_ID, -1);
        this.mAdapter = new AllFeedsAdapter();
        // mFeedCallBack is a field initializer, so it already exists when onCreate runs; one
        // object serves all four listener kinds.
        this.mAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        this.mAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        this.mAdapter.setOnFeedProductViewItemClickListener(mFeedCallBack);
        this.mAdapter.setOnFeedTopicItemViewClickListener(mFeedCallBack);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; all view lookups wait for onViewCreated, where the root view is
        // available.
        return inflater.inflate(R.layout.fragment_main_feed_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        // The retry button restarts from page 1 with the full-screen loading state, the same path
        // as the first load.
        this.loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });

        // Inflated with no parent, since IRecyclerView adds it as a header view itself below.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.main_feed_layout_header, null);
        this.mBanner = (LoopBannerView) headerView.findViewById(R.id.main_banner);

        // The fragment itself handles pull-to-refresh and scroll-to-end load-more for this list.
        this.iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        this.iRecyclerView.setOnRefreshListener(this);
        this.iRecyclerView.setOnLoadMoreListener(this);
        // The cast assumes the layout's load-more footer is a LoadMoreFooterView; its status
        // decides whether onLoadMore may fetch.
        this.loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        iRecyclerView.setLayoutManager(linearLayoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.addHeaderView(headerView);
        iRecyclerView.setIAdapter(mAdapter);
        // The banner request is independent of the feed request; its response only toggles and
        // fills the header.
        getBannerData();
    }

    public IRecyclerView getRecyclerView() {
        return iRecyclerView;
    }

    public LoadFrameLayout getLoadFrameLayout(){
        return this.loadFrameLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so loadFrameLayout and iRecyclerView already exist when
        // autoRefresh uses them.
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Cancels queued feed requests by tag so their callbacks do not touch views after they are
        // destroyed.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh skips showLoadingView, because the list's own refresh indicator is
        // already showing.
        refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Starts a page only when the footer allows it and the list already holds items, so an
        // empty or failed first load never triggers paging; the LOADING status then keeps later
        // scroll events from starting another request.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    /**
     * Used for the first load and for retry: shows the full-screen loading view first, which
     * success or failure then replaces.
     */
    private void autoRefresh(){
        this.loadFrameLayout.showLoadingView();
        refresh();
    }

    private void refresh(){
        // Resets paging before the request; hiding the footer clears any THE_END or ERROR state
        // from the previous list.
        this.mPage = 1;
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance().getSpecialActivitiesData(mId + "", mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> feeds) {
                // showContentView runs first so an empty result can switch to the empty view right
                // after; the refresh spinner stops either way.
                loadFrameLayout.showContentView();
                iRecyclerView.setRefreshing(false);
                if(!ListUtils.isEmpty(feeds)){
                    // Replaces the whole list; after page 1 loads, mPage becomes 2, so the next
                    // loadMore asks for page 2.
                    mAdapter.setList(feeds);
                    mPage++;
                }else {
                    // On an empty page the adapter keeps whatever list it had, hidden behind the
                    // empty view.
                    loadFrameLayout.showEmptyView();
                }
            }

            @Override
            public void failure(Exception e) {
                // Any failure, including one after a pull-to-refresh, covers the list with the
                // error view whose retry button calls autoRefresh.
                loadFrameLayout.showErrorView();
                iRecyclerView.setRefreshing(false);
                e.printStackTrace();
            }
        });

        // The tag lets onDestroyView cancel this request through
        // VolleyRequestQueueManager.cancelAll.
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void resetLoadMoreFooter(){
        this.loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    private void loadMore(){
        // Requests the page in mPage, which the last successful response advanced; for example
        // after pages 1 and 2 loaded, mPage is 3.
        Request request = NetWorkApiManager.getInstance().getSpecialActivitiesData(mId + "", mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> feeds) {
                if(!ListUtils.isEmpty(feeds)){
                    // Appends and advances the page; GONE lets the next scroll to the end call
                    // onLoadMore again.
                    mAdapter.append(feeds);
                    mPage++;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }else {
                    // An empty page means no more data; THE_END is set so the footer stops further
                    // loads until refresh resets it.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                // ERROR leaves mPage unchanged, so a later load asks for the same page again.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }


    FeedCallBack mFeedCallBack = new FeedCallBack() {


        @Override
        public void onFeedItemViewClick(int position, Feed feed, View itemView) {
            // Chooses the screen by feed type; types without a case open nothing but still get the
            // view-count update below.
            switch (feed.getType()) {

                case FeedType.TYPE_COUPON:
                    intentIntoCoupon(feed);
                    break;
                case FeedType.TYPE_COLLECTION:
                    intentIntoCollection(feed);
                    break;
                case FeedType.TYPE_PRODUCT_CHANNEL:
                    intentIntoProductChannel(feed);
                    break;
                case FeedType.TYPE_LOOK_BOOK:
                    intentIntoLookBook(feed);
                    break;
                case FeedType.TYPE_EDITOR_BLOG:
                    intentIntoEditorBlog(feed);
                    break;
                case FeedType.TYPE_TOPIC:
                    // A plain topic feed uses its own id, while a topic-participate feed below
                    // uses the id of its nested Topic, skipped when that is null.
                    intentIntoTopic(feed.getId());
                    break;
                case FeedType.TYPE_BUYER_RECOMMEND:
                    intentIntoBuyerRecommend(feed);
                    break;
                case FeedType.TYPE_EXPERIENCE_DIVISION:
                    intentIntoExperienceDivision(feed);
                    break;
                case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                    intentIntoExperienceReport(feed);
                    break;
                case FeedType.TYPE_ALERT_NEW_BRAND_ON_SALE:
                    intentIntoBrand(feed);
                    break;
                case FeedType.TYPE_TOPIC_PARTICIPATE:
                    Topic topic = feed.getTopic();
                    if (topic != null) {
                        intentIntoTopic(topic.getId());
                    }
                    break;
            }
            // The count is held as a string, so it is parsed, increased and stored back: "12"
            // becomes "13"; the visited flag and this count are redrawn by notifyItemChanged at
            // the same position.
            feed.setViewCount(String.valueOf(Integer.valueOf(feed.getViewCount()) + 1));
            feed.setVisited(true);
            mAdapter.notifyItemChanged(position);
        }

        @Override
        public void onEditorNameClick(Feed feed, View editorName) {

        }

        @Override
        public void onFeedProductViewItemClick(int position, Product product, View productView) {
            intentIntoProduct(product);
        }

        @Override
        public void onLikeClick(Feed feed, View likeView) {
            // Like and unlike need a logged-in user; otherwise the login screen opens and no
            // request is sent. The click view is cast to FeedSocialFooterView to update its state
            // after success.
            if (PreferencesUtil.getLogin(getContext())) {
                if (feed.isLiked()) {
                    cancelLike(feed, (FeedSocialFooterView) likeView);
                } else {
                    doLike(feed, (FeedSocialFooterView) likeView);
                }
            } else {
                intentIntoLogin();
            }
        }

        @Override
        public void onFeedTopicAvatarViewClick(Feed feed, View avatarView) {
            intentIntoFriendUserInfo(feed);
        }

        @Override
        public void onFeedTopicSupportViewClick(Feed feed, View supportView) {
            // Support shares isLiked and the likes count with feed likes, so it toggles on the
            // same flag; the view is cast to FeedTopicParticipateView.
            if (PreferencesUtil.getLogin(getContext())) {
                if (feed.isLiked()) {
                    cancelSupport(feed, (FeedTopicParticipateView) supportView);
                } else {
                    doSupport(feed, (FeedTopicParticipateView) supportView);
                }
            } else {
                intentIntoLogin();
            }
        }

        @Override
        public void onFeedTopicTitleViewClick(Feed feed, View titleView) {
            Topic topic = feed.getTopic();
            if (topic != null) {
                intentIntoTopic(topic.getId());
            }
        }

        @Override
        public void onFeedTopicCommentViewClick(Feed feed, View commentView) {
            intentIntoTopicComment(feed);
        }
    };

    private void intentIntoLogin() {
        Intent intent = new Intent(getContext(), LoginRegistActivity.class);
        // Started from the context rather than the fragment, so no result is returned to this
        // fragment.
        getContext().startActivity(intent);
    }

    /**
     * Sends support for the feed's id as the stored user id; the Feed and view change only after
     * success, so a failed request leaves both as they were.
     */
    private void doSupport(final Feed feed, final FeedTopicParticipateView supportView) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getContext()));
        Request request = NetWorkApiManager.getInstance().postTopicCommentSupport(userId, feed.getId(), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                feed.setLiked(true);
                // Count string goes up by one, e.g. "4" becomes "5", and the same new string is
                // shown on the view.
                feed.setLikesCount(String.valueOf((Integer.valueOf(feed.getLikesCount()) + 1)));
                supportView.selectSupport(true);
                supportView.setSupportCount(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                // The fragment may be detached when the response arrives, when getContext() is
                // null, so the toast is skipped.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "操作失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        VolleyRequestQueueManager.add(request);
    }

    /**
     * Mirror of doSupport using the delete endpoint; on success the flag clears and the count goes
     * down by one without a lower bound.
     */
    private void cancelSupport(final Feed feed, final FeedTopicParticipateView supportView) {
        String userId = String.valueOf(PreferencesUtil.getUserId(getContext()));
        Request request = NetWorkApiManager.getInstance().deleteSupportTopicSupport(userId, feed.getId(), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                feed.setLiked(false);
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) - 1));
                supportView.selectSupport(false);
                supportView.setSupportCount(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "操作失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        VolleyRequestQueueManager.add(request);
    }

    /**
     * One callback serves every like endpoint; the switch only picks which request to build for
     * the feed type.
     */
    private void doLike(final Feed feed, final FeedSocialFooterView likeView) {
        NetWorkApi.Callback<String> callBack = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                // Like count rises by one, e.g. "0" becomes "1", before the view shows it.
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) + 1));
                feed.setLiked(true);
                likeView.selectLike(true, true);
                likeView.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        };

        Request request = null;
        NetWorkApi networkApi = NetWorkApiManager.getInstance();
        // Types without a case leave request null, so nothing is sent and the view stays
        // unchanged.
        switch (feed.getType()) {
            case FeedType.TYPE_PRODUCT_CHANNEL:
                request = networkApi.postProductChannelLike(feed.getId(), callBack);
                break;
            case FeedType.TYPE_LOOK_BOOK:
                request = networkApi.postFeedLookBookLike(feed.getId(), callBack);
                break;
            case FeedType.TYPE_COLLECTION:
                // Collection and experience-report likes also send the stored user id as a string.
                request = networkApi.postFeedCollectionLike(feed.getId(), PreferencesUtil.getUserId(getContext().getApplicationContext()) + "", callBack);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                // The blog, buyer-recommend and experience-division types share one endpoint and
                // differ only in the resource name passed with the id.
                request = networkApi.postFeedBlogTypeLike(feed.getId(), "blogs", callBack);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = networkApi.postFeedBlogTypeLike(feed.getId(), "products", callBack);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = networkApi.postFeedBlogTypeLike(feed.getId(), "girls", callBack);
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                request = networkApi.postUserExperienceReportLike(feed.getId(), PreferencesUtil.getUserId(getContext()) + "", callBack);
                break;
            case FeedType.TYPE_TOPIC:
                request = networkApi.postFeedTopicLike(feed.getId(), callBack);
                break;
        }
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }


    /**
     * Same type-to-endpoint mapping as doLike, using the delete endpoints.
     */
    private void cancelLike(final Feed feed, final FeedSocialFooterView likeView) {
        NetWorkApi.Callback<String> callBack = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                int count = Integer.valueOf(feed.getLikesCount());
                // Keeps the shown count from going negative: "0" stays "0", while "3" becomes "2".
                if(count>0){
                    feed.setLikesCount(String.valueOf(count - 1));
                }
                feed.setLiked(false);
                // Both cancelLike and doLike pass true as the first argument; only the second one
                // flips the liked state.
                likeView.selectLike(true, false);
                likeView.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        };

        Request request = null;
        NetWorkApi networkApi = NetWorkApiManager.getInstance();
        switch (feed.getType()) {
            case FeedType.TYPE_PRODUCT_CHANNEL:
                request = networkApi.deleteProductChannelLike(feed.getId(), callBack);
                break;
            case FeedType.TYPE_LOOK_BOOK:
                request = networkApi.deleteFeedLookBookLike(feed.getId(), callBack);
                break;
            case FeedType.TYPE_COLLECTION:
                request = networkApi.deleteFeedCollectionlLike(feed.getId(), PreferencesUtil.getUserId(getContext().getApplicationContext()) + "", callBack);
                break;
            case FeedType.TYPE_EDITOR_BLOG:
                request = networkApi.deleteFeedBlogTypeLike(feed.getId(), "blogs", callBack);
                break;
            case FeedType.TYPE_BUYER_RECOMMEND:
                request = networkApi.deleteFeedBlogTypeLike(feed.getId(), "products", callBack);
                break;
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = networkApi.deleteFeedBlogTypeLike(feed.getId(), "girls", callBack);
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                request = networkApi.deleteUserExperienceReportLike(feed.getId(), PreferencesUtil.getUserId(getContext()) + "", callBack);
                break;
            case FeedType.TYPE_TOPIC:
                request = networkApi.deleteFeedTopicLike(feed.getId(), callBack);
                break;
        }
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }


    private void intentIntoCollection(Feed feed) {
        // Several screens get the from_choice string resource as an extra source argument.
        CollectionDetailsActivity.intenInto(getActivity(), feed.getId(), getString(R.string.from_choice));
    }

    private void intentIntoCoupon(Feed feed) {
        ProductCouponDetailActivity.start(getContext(), feed.getId());
    }

    private void intentIntoProductChannel(Feed feed) {
        ProductChannelActivity.intentInto(getActivity(), feed.getId(), feed.getTitle(), feed.getContent(), null);
    }

    private void intentIntoLookBook(Feed feed) {
        LookBookActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_choice));
    }


    private void intentIntoTopic(String id) {
        TopicDetailActivity.start(getContext(), id, getString(R.string.from_choice));
    }

    private void intentIntoEditorBlog(Feed feed) {
        EditorBlogActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_choice));
    }

    private void intentIntoExperienceDivision(Feed feed) {
        ExperienceDivisionDetailsActivity.intentInto(getActivity(), feed.getId(), getString(R.string.from_choice));
    }

    private void intentIntoBuyerRecommend(Feed feed) {
        Intent intent = new Intent(getContext(), DayItemTwoActivity.class);
        // This screen receives the feed id through a raw extra key instead of a helper method.
        intent.putExtra("yt.intent.params9",
                feed.getId());
        startActivity(intent);
    }

    private void intentIntoExperienceReport(Feed feed) {
        ExperienceReportDetailsActivity.intentInto(getContext(), feed.getId());
    }

    /**
     * Opens the brand only when the feed carries ArriveExtends with a non-null brand id; otherwise
     * the click does nothing.
     */
    private void intentIntoBrand(Feed feed) {
        ArriveExtends value = feed.getArriveExtends();
        if (value != null) {
            if (value.getBrandId() != null)
                BrandDetailsActivity.intentInto(getActivity(), value.getBrandId());
        }
    }

    private void intentIntoProduct(Product product) {
        BarInfoActivity.intentInto(getActivity(), product.getId(), getString(R.string.from_choice));
    }

    private void intentIntoFriendUserInfo(Feed feed){
        UserDetailActivity.startActivity(getContext(), feed.getUser());
    }

    private void intentIntoTopicComment(Feed feed){
        // Assumes the feed carries a comment, since its id is read without a null check.
        TopicCommentActivity.start(getContext(), feed.getId(),feed.getComment().getId());
    }

    /**
     * When navigationTabBar is set, stopping this fragment restores the bar as shown, visible and
     * enabled.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (navigationTabBar != null) {
            navigationTabBar.setVisibility(View.VISIBLE);
            navigationTabBar.isShow = true;
            navigationTabBar.setTabEnabled(true);
        }
    }

    /**
     * Requested once per view creation; an empty banner list hides the banner view, and a failure
     * only logs and leaves the header unchanged.
     */
    public  void getBannerData(){
        Request request = NetWorkApiManager.getInstance().getSpecialBanners(mBannerId, new NetWorkApi.Callback<BannerWrapper>() {
            @Override
            public void success(BannerWrapper bannerWrapper) {
                if(ListUtils.isEmpty(bannerWrapper.getBanners())){
                    mBanner.setVisibility(View.GONE);
                }else{
                    mBanner.setVisibility(View.VISIBLE);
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

    private void bindBannerData(final List<Banner> banners){
        // The banner pulls item data by position through this callback, so it is set before
        // setCount gives the number of items.
        this.mBanner.setDataBindingCallback(new LoopBannerView.DataBindingCallback() {
            @Override
            public void onItemClick(int position, View view) {
                String url = banners.get(position).getUrl();
                // Banners with a null or empty URL do nothing when tapped.
                if(!StrUtils.isNullStr(url)){
                    BaseUtils.statrUrl(url, getContext());
                }
            }

            @Override
            public void displayImage(int position, ImageView view) {
                // Each cover is a path appended to a fixed image host.
                ImageLoader.getInstance().displayImage("http://img.shop.example" + banners.get(position).getCover(), view);
            }
        });
        this.mBanner.setCount(banners.size());
    }

    @Override
    public void onResume() {
        // mBanner comes from onViewCreated, which runs before onResume; auto scrolling runs only
        // while the fragment is resumed, with 3500 passed as its argument.
        this.mBanner.startScllor(3500);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the banner's auto scroll while the fragment is not in the foreground.
        this.mBanner.stopScllor();
        super.onPause();
    }


}

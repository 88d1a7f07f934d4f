/*
 * Shows a paged, pull-to-refresh list of feeds for one special-activity id taken from the
 * launching intent, and routes taps on those feeds to detail screens or to like and support
 * requests. findViews wires the adapter, the IRecyclerView listeners and the retry button, then
 * starts the first load. refresh and loadMore both fetch through
 * NetWorkApiManager.getSpecialActivitiesData and share mPage as the number of the next page to
 * request. Like and support actions need the login flag from PreferencesUtil, and they change the
 * feed model and its row view only after the server call succeeds. Navigation picks the
 * destination screen from the feed's numeric type.
 */
package com.bridalia.o2bra.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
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
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedTopicParticipateView;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

public class SpecialActivitiesActivity extends BaseToolBarActivity implements OnRefreshListener, OnLoadMoreListener {
    public static final String TAG = "SpecialActivitiesActivity";
    /**
     * Volley tags on the refresh and load-more requests, so queued requests of each kind can be
     * found or cancelled as a group.
     */
    private static final String TAG_REFRESH = TAG + ":refresh";
    private static final String TAG_LOAD_MORE = TAG + ":loadMore";
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * The id becomes the special-activity id sent with every page request, and the title, when
     * present, replaces the toolbar title.
     */
    public static void intentInto(Context context, String id, String title) {
        Intent intent = new Intent(context, SpecialActivitiesActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Number of the next page to fetch. refresh resets it to 1, and each successful non-empty
     * response moves it up by one.
     */
    private int mPage;
    private String mSpecialId;

    private AllFeedsAdapter mAdapter;
    private LoadFrameLayout loadFrameLayout;
    IRecyclerView iRecyclerView;
    LoadMoreFooterView loadMoreFooterView;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_special_activities);

        // The toolbar title is set only when StrUtils.isNullStr reports false, so a missing or
        // empty extra keeps the default title.
        if (!StrUtils.isNullStr(getIntent().getStringExtra(EXTRA_TITLE))) {
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }

        mSpecialId = getIntent().getStringExtra(EXTRA_ID);
        loadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        View btnTryAgain = loadFrameLayout.findViewById(R.id.btnTryAgain);

        mAdapter = new AllFeedsAdapter();
        // One callback object serves all four click listener kinds that the adapter exposes.
        mAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        mAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        mAdapter.setOnFeedProductViewItemClickListener(mFeedCallBack);
        mAdapter.setOnFeedTopicItemViewClickListener(mFeedCallBack);

        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        // The footer view is kept so that onLoadMore and the response callbacks can read and set
        // its status.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        iRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        iRecyclerView.setIAdapter(mAdapter);

        // Retry shows the loading view again before refetching page 1, unlike a pull refresh,
        // which only shows the list's own indicator.
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });

        autoRefresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // canLoadMore gates the request, and LOADING is set before it is sent, so repeated
        // scroll-to-end events do not queue duplicate page requests.
        if (loadMoreFooterView.canLoadMore()) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void autoRefresh() {
        // Only the first load and the retry button switch to the full-screen loading view, and
        // refresh replaces it with content or error when the response arrives.
        loadFrameLayout.showLoadingView();
        refresh();
    }

    public void refresh() {
        // Page 1 is always requested, and on a non-empty success mPage becomes 2, so the next
        // loadMore asks for page 2.
        mPage = 1;
        Request request = NetWorkApiManager.getInstance().getSpecialActivitiesData(mSpecialId, mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> feeds) {
                loadFrameLayout.showContentView();
                // The pull indicator is cleared in both the success and the failure path.
                iRecyclerView.setRefreshing(false);
                // A null or empty first page leaves the adapter's current items, the footer status
                // and mPage = 1 unchanged, while the content view is still shown.
                if (!ListUtils.isEmpty(feeds)) {
                    mPage++;
                    // setList replaces the whole list, unlike append in loadMore.
                    mAdapter.setList(feeds);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }

            @Override
            public void failure(Exception e) {
                loadFrameLayout.showErrorView();
                iRecyclerView.setRefreshing(false);
                e.printStackTrace();
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void loadMore() {
        // The page number is captured when the request is built, so the response can tell whether
        // mPage has moved since. Example: a load for page 3 is in flight, a refresh resets mPage
        // to 1 and its success raises it to 2, and the late page-3 response sees 3 != 2 and is
        // dropped.
        final int page = mPage;
        Request request = NetWorkApiManager.getInstance().getSpecialActivitiesData(mSpecialId, mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> feeds) {
                // A refresh in between changed mPage, so this page no longer follows the list.
                if (page != mPage) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    return;
                }
                // mPage advances only on success with items, so after a failure the next attempt
                // asks for the same page again. An empty page marks the list as finished with
                // THE_END.
                if (!ListUtils.isEmpty(feeds)) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    mPage++;
                    mAdapter.append(feeds);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            @Override
            public void failure(Exception e) {
                // ERROR status lets the footer show the failure, and mPage is left as it was for
                // the next try.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
                e.printStackTrace();
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }

    private void intentIntoLogin() {
        Intent intent = new Intent(this, LoginRegistActivity.class);
        startActivity(intent);
    }

    /**
     * Handles every click kind that the feed adapter reports and maps each one to navigation,
     * like, support or login.
     */
    FeedCallBack mFeedCallBack = new FeedCallBack() {
        @Override
        public void onFeedItemViewClick(int position, Feed feed, View view) {
            // Type 5 opens a topic by the feed's own id, while type 10 uses the id of the nested
            // Topic and does nothing if it is absent. Types with no case open no screen.
            switch (feed.getType()) {
                case 1:
                    intentIntoCollection(feed);
                    break;
                case 2:
                    intentIntoCoupon(feed);
                    break;
                case 3:
                    intentIntoProductChannel(feed);
                    break;
                case 4:
                    intentIntoLookBook(feed);
                    break;
                case 5:
                    intentIntoTopic(feed.getId());
                    break;
                case 6:
                    intentIntoEditorBlog(feed);
                    break;
                case 7:
                    intentIntoExperienceDivision(feed);
                    break;
                case 8:
                    intentIntoBuyerRecommend(feed);
                    break;
                case 12:
                    intentIntoExperienceReport(feed);
                    break;
                case 13:
                    intentIntoBrand(feed);
                    break;
                case 10:
                    Topic topic = feed.getTopic();
                    if (topic != null) {
                        intentIntoTopic(topic.getId());
                    }
                    break;
            }
            // The view count is a numeric string that is bumped locally after any item tap,
            // including types that opened no screen. Example: "41" becomes "42". notifyItemChanged
            // then rebinds only that row with the new count and visited flag.
            int val = Integer.valueOf(feed.getViewCount());
            feed.setViewCount(String.valueOf(++val));
            feed.setVisited(true);
            mAdapter.notifyItemChanged(position);
        }

        @Override
        public void onFeedProductViewItemClick(int position, Product product, View view) {
            intentIntoProduct(product);
        }

        // The view passed in is cast to FeedSocialFooterView, so this listener relies on the
        // adapter reporting likes from that footer. The feed's liked flag decides between undoing
        // and adding the like.
        @Override
        public void onLikeClick(final Feed feed, final View view) {
            final FeedSocialFooterView likeView = (FeedSocialFooterView) view;
            if (PreferencesUtil.getLogin(SpecialActivitiesActivity.this)) {
                if (feed.isLiked()) {
                    cancelLike(feed, likeView);
                } else {
                    doLike(feed, likeView);
                }
            } else {
                intentIntoLogin();
            }
        }

        @Override
        public void onEditorNameClick(Feed feed, View view) {

        }

        @Override
        public void onFeedTopicAvatarViewClick(Feed feed, View view) {
            intentIntoFriendUserInfo(feed);
        }

        // Support state is stored in the same liked flag and likes count that feed likes use, so a
        // topic feed's like and support share one state.
        @Override
        public void onFeedTopicSupportViewClick(Feed feed, View view) {
            if (PreferencesUtil.getLogin(SpecialActivitiesActivity.this)) {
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
            Topic topic = feed.getTopic();
            if (topic != null) {
                intentIntoTopic(topic.getId());
            }
        }

        @Override
        public void onFeedTopicCommentViewClick(Feed feed, View view) {
            intentIntoTopicComment(feed);
        }
    };

    private void doSupport(final Feed feed, final FeedTopicParticipateView view) {
        String uId = String.valueOf(PreferencesUtil.getUserId(this));
        // The user id from PreferencesUtil is sent as a string along with the feed id.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().postTopicCommentSupport(uId, feed.getId(), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String date) {
                // The model and the participate view change only here, after the server accepts,
                // so a failed call leaves both as they were and shows a short toast.
                feed.setLiked(true);
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) + 1));
                view.selectSupport(true);
                view.setSupportCount(feed.getLikesCount());
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                Toast.makeText(SpecialActivitiesActivity.this, "操作失败,请重试", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void cancelSupport(final Feed feed, final FeedTopicParticipateView view) {
        String uId = String.valueOf(PreferencesUtil.getUserId(this));
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().deleteSupportTopicSupport(uId, feed.getId(), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String date) {
                feed.setLiked(false);
                // The count is decremented from the parsed string without a floor, unlike
                // cancelLike.
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) - 1));
                view.selectSupport(false);
                view.setSupportCount(feed.getLikesCount());
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                Toast.makeText(SpecialActivitiesActivity.this, "操作失败,请重试", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Builds one shared callback, then picks the like endpoint by feed type. Types 6, 7 and 8
     * share one blog-type endpoint that differs only in its category string, and types 1 and 12
     * also send the user id.
     */
    private void doLike(final Feed feed, final FeedSocialFooterView view) {
        Request request = null;
        NetWorkApi.Callback callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String data) {
                // The like count is parsed, incremented and stored back as a string before the
                // view is told to show it. Example: "9" becomes "10".
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) + 1));
                feed.setLiked(true);
                view.selectLike(true, true);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception error) {
                Toast.makeText(SpecialActivitiesActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        };
        // Feed types without a like endpoint leave the request null
        switch (feed.getType()) {
            case 1:
                request = NetWorkApiManager.getInstance()
                        .postFeedCollectionLike(feed.getId(), PreferencesUtil.getUserId(getApplicationContext()) + "", callback);
                break;
            case 6:
                request = NetWorkApiManager.getInstance()
                        .postFeedBlogTypeLike(feed.getId(), "blogs", callback);
                break;
            case 7:
                request = NetWorkApiManager.getInstance()
                        .postFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case 12:
                request = NetWorkApiManager.getInstance()
                        .postUserExperienceReportLike(feed.getId(), PreferencesUtil.getUserId(this) + "", callback);
                break;
            case 8:
                request = NetWorkApiManager.getInstance()
                        .postFeedBlogTypeLike(feed.getId(), "products", callback);
                break;
            case 4:
                request = NetWorkApiManager.getInstance()
                        .postFeedLookBookLike(feed.getId(), callback);
                break;
            case 3:
                request = NetWorkApiManager.getInstance()
                        .postProductChannelLike(feed.getId(), callback);
                break;
            case 5:
                request = NetWorkApiManager.getInstance()
                        .postFeedTopicLike(feed.getId(), callback);
                break;
        }
        if (null != request) {
            VolleyRequestQueueManager.add(request);
        }
    }

    private void cancelLike(final Feed feed, final FeedSocialFooterView view) {
        Request request = null;
        NetWorkApi.Callback callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String data) {
                // The count is lowered only while it is above zero, so "0" stays "0" after an
                // unlike.
                int val = Integer.valueOf(feed.getLikesCount());
                if (val > 0) {
                    feed.setLikesCount(String.valueOf(val - 1));
                }
                feed.setLiked(false);
                view.selectLike(true, false);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                Toast.makeText(SpecialActivitiesActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }
        };
        // Feed types without a like endpoint leave the request null
        switch (feed.getType()) {
            // The type-to-endpoint mapping mirrors doLike case for case, so a type added to one
            // switch needs the matching case in the other.
            case 1:
                request = NetWorkApiManager.getInstance()
                        .deleteFeedCollectionlLike(feed.getId(), PreferencesUtil.getUserId(getApplicationContext()) + "", callback);
                break;
            case 6:
                request = NetWorkApiManager.getInstance()
                        .deleteFeedBlogTypeLike(feed.getId(), "blogs", callback);
                break;
            case 7:
                request = NetWorkApiManager.getInstance()
                        .deleteFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case 12:
                request = NetWorkApiManager.getInstance()
                        .deleteUserExperienceReportLike(feed.getId(), PreferencesUtil.getUserId(this) + "", callback);
                break;
            case 8:
                request = NetWorkApiManager.getInstance()
                        .deleteFeedBlogTypeLike(feed.getId(), "products", callback);
                break;
            case 4:
                request = NetWorkApiManager.getInstance()
                        .deleteFeedLookBookLike(feed.getId(), callback);
                break;
            case 3:
                request = NetWorkApiManager.getInstance()
                        .deleteProductChannelLike(feed.getId(), callback);
                break;
            case 5:
                request = NetWorkApiManager.getInstance()
                        .deleteFeedTopicLike(feed.getId(), callback);
                break;
        }
        if (null != request) {
            VolleyRequestQueueManager.add(request);
        }
    }


    private void intentIntoCollection(Feed feed) {
        CollectionDetailsActivity.intenInto(this, feed.getId(), getString(R.string.from_choice));
    }

    private void intentIntoCoupon(Feed feed) {
        ProductCouponDetailActivity.start(this, feed.getId());
    }

    private void intentIntoProductChannel(Feed feed) {
        // The feed's title and content are passed through as-is, along with a null fourth
        // argument.
        ProductChannelActivity.intentInto(this, feed.getId(), feed.getTitle(), feed.getContent(), null);
    }

    private void intentIntoLookBook(Feed feed) {
        LookBookActivity.intentInto(this, feed.getId(), getString(R.string.from_choice));
    }

    private void intentIntoTopic(String feedId) {
        TopicDetailActivity.start(this, feedId, getString(R.string.from_choice));
    }

    private void intentIntoEditorBlog(Feed feed) {
        EditorBlogActivity.intentInto(this, feed.getId(), getString(R.string.from_choice));
    }

    private void intentIntoExperienceDivision(Feed feed) {
        ExperienceDivisionDetailsActivity.intentInto(this, feed.getId(), getString(R.string.from_choice));
    }

    private void intentIntoBuyerRecommend(Feed feed) {
        // The id goes in as a raw extra under the key DayItemTwoActivity expects, not through a
        // helper on that activity.
        Intent intent = new Intent(this, DayItemTwoActivity.class);
        intent.putExtra("yt.intent.params9", feed.getId());
        startActivity(intent);
    }

    private void intentIntoExperienceReport(Feed feed) {
        ExperienceReportDetailsActivity.intentInto(this, feed.getId());
    }

    private void intentIntoBrand(Feed feed) {
        ArriveExtends arriveExtends = feed.getArriveExtends();
        // Navigation happens only when both the extension object and its brand id are present.
        // Otherwise the tap does nothing beyond the view-count update.
        if (null != arriveExtends && null != arriveExtends.getBrandId()) {
            BrandDetailsActivity.intentInto(this, arriveExtends.getBrandId());
        }
    }

    private void intentIntoProduct(Product product) {
        BarInfoActivity.intentInto(this, product.getId(), getString(R.string.from_choice));
    }

    private void intentIntoFriendUserInfo(Feed feed) {
        UserDetailActivity.startActivity(this, feed.getUser());
    }

    private void intentIntoTopicComment(Feed feed) {
        // The feed must carry a comment, because its id is read without a null check and passed
        // with the feed id.
        TopicCommentActivity.start(this, feed.getId(), feed.getComment().getId());
    }
}

/*
 * Shows a paged list of feeds for one tag, fetched with getTagExperienceDivision using the tag and
 * cup flag from the launching intent plus a page counter. refresh reloads page 1 and replaces the
 * adapter's list, while loadMore requests the current mPage and appends to it. mPage is the state
 * both share: it advances only when a page comes back non-empty. Clicks on feeds open a detail
 * screen, and like toggles send like or unlike requests, both only for feeds of type 7. Requests
 * are tagged so onDestroy can cancel them.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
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
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.adapter.feed.FeedsAdapter;
import com.bridalia.o2bra.ui.adapter.feed.callback.FeedCallBack;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

public class TagExperienceDivisionActivity extends BaseToolBarActivity implements
        OnRefreshListener, OnLoadMoreListener {

    public static final String TAG = "TagExperienceDivisionActivity";
    public static final String TAG_REFRESH = TAG + ":refresh";
    public static final String TAG_LOAD_MORE = TAG + ":refresh";
    private static final String EXTRA_TAG = "extra_tag";
    private static final String EXTRA_FROM = "extra_from";
    private static final String EXTRA_IS_CUP = "extra_is_cup";
    /**
     * Stores the tag, the source marker and the cup flag as extras. findViews reads isCup back,
     * initToolBar reads the tag, and the source marker is forwarded when a feed's detail page is
     * opened.
     */
    public static void intentInto(Activity activity, String tag, String from, boolean isCup) {
        Intent intent = new Intent(activity, TagExperienceDivisionActivity.class);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_IS_CUP, isCup);
        activity.startActivity(intent);
    }

    private LoadFrameLayout loadFrameLayout;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private FeedsAdapter mFeedsAdapter;
    private String mTag;
    private boolean isCup;
    /**
     * Holds the next page to request. It is 1 during a refresh and is one past the last non-empty
     * page loaded after that.
     */
    private int mPage;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_tag_experience_division);
        // Both isCup and mTag feed every request, so they must be read before initView calls
        // autoRefresh.
        isCup = getIntent().getBooleanExtra(EXTRA_IS_CUP, false);
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        mTag = getIntent().getStringExtra(EXTRA_TAG);
        // The toolbar keeps its default title when the extra is null or blank.
        if (!StrUtils.isNullStr(mTag)) {
            toolbar.setTitle(mTag);
        }
    }

    @Override
    protected void initView() {
        loadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the error view shows the loading view again before reloading
                // page 1.
                autoRefresh();
            }
        });

        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        iRecyclerView.setLayoutManager(layoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mFeedsAdapter = new FeedsAdapter(7);
        mFeedsAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedProductViewItemClickListener(mFeedCallBack);
        mFeedsAdapter.setOnFeedTopicItemViewClickListener(mFeedCallBack);
        iRecyclerView.setIAdapter(mFeedsAdapter);
        // The first page loads as soon as the views are wired, with the full-screen loading view
        // shown.
        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both tags are cancelled so a late response cannot update views of a destroyed activity.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The method returns without a request when the footer reports it cannot load more, or
        // when the adapter is still empty because no refresh has filled it yet.
        if (!loadMoreFooterView.canLoadMore() || mFeedsAdapter.getItemCount() <= 0) {
            return;
        }
        // The footer is set to LOADING before the request is sent. The callbacks later replace it
        // with GONE, THE_END or ERROR.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

        loadMore();
    }

    private void autoRefresh() {
        // Unlike a pull-to-refresh, which has its own spinner, this path covers the list with the
        // loading view until a callback answers.
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void refresh() {
        // The page number is reset before the request is built, so the request always asks for
        // page 1. On success with items, mPage becomes 2, and the next loadMore asks for page 2.
        mPage = 1;
        // Hiding the footer clears a THE_END or ERROR state left by an earlier load, so paging can
        // start again after a refresh.
        resetLoadMoreFooter();
        Request quest = NetWorkApiManager.getInstance().getTagExperienceDivision(isCup, mTag, mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> feeds) {
                // The content view is shown first and then replaced by the empty view when the
                // page has no feeds. In that case the adapter keeps whatever list it had and mPage
                // stays at 1.
                loadFrameLayout.showContentView();
                iRecyclerView.setRefreshing(false);
                if (!ListUtils.isEmpty(feeds)) {
                    mFeedsAdapter.setList(feeds);
                    mPage += 1;
                } else {
                    loadFrameLayout.showEmptyView();
                }
            }

            @Override
            public void failure(Exception e) {
                // A failed refresh leaves mPage at 1 and the adapter unchanged, and shows the
                // error view with its retry button.
                loadFrameLayout.showErrorView();
                iRecyclerView.setRefreshing(false);
                e.printStackTrace();
            }
        });
        quest.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(quest);
    }

    private void resetLoadMoreFooter() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    private void loadMore() {
        Request quest = NetWorkApiManager.getInstance().getTagExperienceDivision(isCup, mTag, mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> feeds) {
                if (!ListUtils.isEmpty(feeds)) {
                    // Each non-empty page is appended and advances the counter. For example, after
                    // pages 1 and 2 have loaded, mPage is 3.
                    mFeedsAdapter.append(feeds);
                    mPage += 1;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    // An empty page marks the end of the list without advancing mPage.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                // The ERROR status leaves mPage unchanged, so a later attempt asks for the same
                // page again.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
        quest.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(quest);
    }

    FeedCallBack mFeedCallBack = new FeedCallBack() {

        @Override
        public void onFeedItemViewClick(int position, Feed feed, View v) {
            // Only type 7 feeds open a detail page. Every clicked feed is still marked visited and
            // counted.
            if (7 == feed.getType()) {
                intentIntoExperienceDivision(feed);
            }
            feed.setVisited(true);
            // The view count is stored as a string and incremented after parsing, so "41" becomes
            // "42". A non-numeric value throws NumberFormatException here.
            feed.setViewCount(String.valueOf(Integer.valueOf(feed.getViewCount()) + 1));
            // Only the clicked row is redrawn, so the visited state and the new count appear
            // without rebinding the whole list.
            mFeedsAdapter.notifyItemChanged(position);
        }

        @Override
        public void onLikeClick(Feed feed, View v) {
            // Logged-in users toggle the like based on the feed's current state. Other users are
            // handed to isLogin and no request is sent.
            if (PreferencesUtil.getLogin(getApplicationContext())) {
                if (feed.isLiked()) {
                    cancelLike(feed, (FeedSocialFooterView) v);
                } else {
                    doLike(feed, (FeedSocialFooterView) v);
                }
            } else {
                isLogin(TagExperienceDivisionActivity.this);
            }
        }

        @Override
        public void onEditorNameClick(Feed feed, View v) {

        }
    };

    /**
     * 喜欢
     */
    private void doLike(final Feed feed, final FeedSocialFooterView view) {
        final Request questLike;
        NetWorkApi.Callback callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                // The local count, the liked flag and the footer view change only after the server
                // confirms. A failure leaves them untouched and shows a toast instead.
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) + 1));
                feed.setLiked(true);
                view.selectLike(true, true);
                view.setLikeNumber(feed.getLikesCount());
            }
            @Override
            public void failure(Exception e) {
                Toast.makeText(TagExperienceDivisionActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        };
        NetWorkApi apiManager = NetWorkApiManager.getInstance();
        // Only type 7 feeds get a like request. For any other type the request stays null and the
        // click does nothing.
        switch (feed.getType()) {
            case 7:
                questLike = apiManager.postFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            default:
                questLike = null;
                break;
        }
        if (questLike != null) {
            VolleyRequestQueueManager.add(questLike);
        }
    }

    /**
     * 取消喜欢
     */
    private void cancelLike(final Feed feed, final FeedSocialFooterView view) {
        final Request questUnLiked;
        NetWorkApi.Callback callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String response) {
                // This mirrors doLike. The string count is parsed and decremented, so "5" becomes
                // "4", and the view is marked not liked.
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) - 1));
                feed.setLiked(false);
                view.selectLike(true, false);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                Toast.makeText(TagExperienceDivisionActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }
        };
        NetWorkApi apiManager = NetWorkApiManager.getInstance();
        // As in doLike, only type 7 feeds produce an unlike request.
        switch (feed.getType()) {
            case 7:
                questUnLiked = apiManager.deleteFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            default:
                questUnLiked = null;
                break;
        }
        if (questUnLiked != null) {
            VolleyRequestQueueManager.add(questUnLiked);
        }
    }

    /** 前往 体验区详情页 */
    private void intentIntoExperienceDivision(Feed feed) {
        // The source marker this activity was started with is passed on unchanged to the detail
        // page.
        ExperienceDivisionDetailsActivity.intentInto(this, feed.getId(), getIntent().getStringExtra(EXTRA_FROM));
    }

}

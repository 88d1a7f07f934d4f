/*
 * Lists feeds from the experience divisions the logged-in user follows, fetching them page by page
 * through getMyFollowExperienceDivision. Setup is lazy: setUserVisibleHint and onCreateView both
 * lead to init once the root view exists, the tab is visible and the user is logged in, and isLoad
 * stops the visibility path from running init twice. init wires the retry button, recycler and
 * adapter, then autoRefresh loads page 1, and onLoadMore appends later pages using the shared
 * mPage counter. Item taps open detail screens and raise the local view count. Like taps post or
 * delete a like, and only a successful response updates the feed and its footer view.
 */
package com.bridalia.o2bra.ui.fragment.main.tabexperiencedivision;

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
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Feed;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceDivisionDetailsActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceReportDetailsActivity;
import com.bridalia.o2bra.ui.adapter.ExperienceDivision.ExperienceDivisionAdapter;
import com.bridalia.o2bra.ui.adapter.feed.callback.FeedCallBack;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.fragment.main.ExperienceDivisionFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

public class TabReportFollowFragment extends BaseFragment implements OnLoadMoreListener {

    public static final String TAG = "TabReportFollowFragment";
    protected IRecyclerView iRecyclerView;
    /**
     * Both request tags exist so onDestroy can cancel every pending refresh and load-more request.
     */
    public static final String TAG_REFRESH = TAG + ":refresh";
    public static final String TAG_LOAD_MORE = TAG + ":refresh_load_more";
    private ExperienceDivisionAdapter mAdapter;
    /**
     * Number of the next page to request. It is reset to 1 by a refresh and increases only after a
     * non-empty page arrives, so an empty or failed response leaves it unchanged.
     */
    private int mPage;
    private LoadMoreFooterView loadMoreFooterView;
    private LoadFrameLayout loadFrameLayout;
    private View rootView;
    /**
     * Set at the start of init. Only the visibility path checks it; onActivityResult calls init
     * again regardless.
     */
    private boolean isLoad = false;

    public static Fragment newInstance() {
        TabReportFollowFragment fragment = new TabReportFollowFragment();
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (rootView != null) {
                // Looked up here as well so the logged-out branch can show the loading view even
                // before init has run.
                loadFrameLayout = (LoadFrameLayout) rootView.findViewById(R.id.loadLayout);
            }
            if (isLogin()) {
                if (!isLoad && rootView != null) {
                    init();
                }
            } else if (loadFrameLayout != null) {
                // A logged-out user only sees the loading view; no request is made.
                loadFrameLayout.showLoadingView();
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_relvant_product, container, false);
        // Replays a visibility hint that arrived before the view existed, so init can run now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return rootView;
    }

    /**
     * Must run after rootView is inflated. Each call builds a new adapter and reloads page 1,
     * replacing whatever the list showed.
     */
    private void init() {
        isLoad = true;
        loadFrameLayout = (LoadFrameLayout) rootView.findViewById(R.id.loadLayout);

        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoRefresh();
            }
        });

        iRecyclerView = (IRecyclerView) rootView.findViewById(R.id.iRecyclerView);
        iRecyclerView.setRefreshing(false);
        iRecyclerView.setOnLoadMoreListener(this);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        iRecyclerView.setLayoutManager(layoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.setBackgroundResource(R.color.color_window_background);

        mAdapter = new ExperienceDivisionAdapter();
        mAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        mAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        iRecyclerView.setIAdapter(mAdapter);

        autoRefresh();
    }

    /**
     * Shared by first load and the try-again button: the loading view covers the list until the
     * refresh callback picks the empty, content or error view.
     */
    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refreshFollow();
    }


    private void refreshFollow() {
        // A refresh always starts from page 1 and hides the footer. A non-empty result replaces
        // the adapter contents and moves mPage to 2.
        mPage = 1;
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

        Request request = NetWorkApiManager.getInstance().getMyFollowExperienceDivision(mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> list) {
                if (ListUtils.isEmpty(list)) {
                    loadFrameLayout.showEmptyView();

                } else {
                    loadFrameLayout.showContentView();

                    mPage++;
                    mAdapter.setList(list);
                }
            }

            @Override
            public void failure(Exception e) {
                // The load frame shows the error view, whose try-again button runs autoRefresh.
                loadFrameLayout.showErrorView();
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }


    @Override
    public void onLoadMore(View loadMoreView) {
        // Paging waits until the footer allows it and the first page has put at least one item in
        // the adapter.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMoreAll();
        }
    }

    /**
     * Requests the page held in mPage: after a first refresh that is 2, and a non-empty reply
     * appends the items, moves mPage to 3 and hides the footer. An empty reply or a failure sets
     * the footer to THE_END.
     */
    private void loadMoreAll() {
        Request request = NetWorkApiManager.getInstance().getMyFollowExperienceDivision(mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> list) {


                if (ListUtils.isEmpty(list)) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    mPage++;
                    mAdapter.append(list);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }

            }

            @Override
            public void failure(Exception e) {
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (App.isBack) {
            init();
        } else {
            ExperienceDivisionFragment.setReportPager(0);
        }
    }

    private void intentIntoExperienceDivision(Feed feed) {
        ExperienceDivisionDetailsActivity.intentInto(getActivity(), feed.getId(), "体验师");
    }

    private void intentIntoExperienceReport(Feed feed) {
        ExperienceReportDetailsActivity.intentInto(getContext(), feed.getId());
    }

    /**
     * Picks the detail screen from the feed type; other types open nothing but are still marked
     * visited and counted.
     */
    FeedCallBack mFeedCallBack = new FeedCallBack() {
        @Override
        public void onFeedItemViewClick(int position, Feed feed, View itemView) {
            switch (feed.getType()) {
                case FeedType.TYPE_EXPERIENCE_DIVISION:
                    intentIntoExperienceDivision(feed);
                    break;
                case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                    intentIntoExperienceReport(feed);
                    break;
            }
            feed.setVisited(true);
            // The view count is kept as a string, so it is parsed, raised and stored back: "12"
            // becomes "13". A count that is not a number throws NumberFormatException.
            feed.setViewCount(String.valueOf(Integer.valueOf(feed.getViewCount()) + 1));
            mAdapter.notifyItemChanged(position);
        }

        @Override
        public void onLikeClick(Feed feed, View itemView) {
            // Likes from a logged-out user are ignored.
            if (isLogin()) {
                if (feed.isLiked()) {
                    cancelLike(feed, (FeedSocialFooterView) itemView);
                } else {
                    doLike(feed, (FeedSocialFooterView) itemView);
                }
            }
        }

        @Override
        public void onEditorNameClick(Feed feed, View editorNameView) {

        }

    };

    /**
     * The feed and footer change only after the server accepts the like: a count of "5" becomes
     * "6", the liked flag is set and the footer shows the new number. A failure leaves the feed as
     * it was and shows a toast if the fragment is still attached.
     */
    private void doLike(final Feed feed, final FeedSocialFooterView view) {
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
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
            }
        };

        Request request = null;
        // Division feeds send the fixed "girls" argument, while user reports send the current user
        // id as a string. Any other feed type builds no request, so nothing is sent.
        switch (feed.getType()) {
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = NetWorkApiManager.getInstance().postFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;

            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                request = NetWorkApiManager.getInstance().postUserExperienceReportLike(feed.getId(), "" + PreferencesUtil.getUserId(getContext()), callback);
                break;

        }

        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }

    }

    /**
     * Mirrors doLike. After the server deletes the like, the count goes down by one, "6" to "5",
     * and the liked flag is cleared.
     */
    private void cancelLike(final Feed feed, final FeedSocialFooterView view) {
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

        Request request = null;

        switch (feed.getType()) {
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = NetWorkApiManager.getInstance().deleteFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;

            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                request = NetWorkApiManager.getInstance().deleteUserExperienceReportLike(feed.getId(), "" + PreferencesUtil.getUserId(getContext()), callback);
                break;

        }
        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }

    }
}

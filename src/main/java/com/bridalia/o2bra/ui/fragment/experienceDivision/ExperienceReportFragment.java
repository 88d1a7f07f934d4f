/*
 * Shows a paged, pull-to-refresh list of feeds of two kinds, user experience reports and
 * experience-division entries, loaded over Volley, and lets the user open a feed's details or like
 * and unlike it. refresh() and loadMore() share mPage: refresh() sets it to 1, cancels any pending
 * load-more request and replaces the adapter's list, while loadMore() requests the current page
 * and appends it. Each non-empty page moves mPage forward by one. List requests carry tags so
 * onDestroy can cancel them. Like and unlike pick their endpoint from the feed type and change the
 * feed and its footer view only after the server reports success.
 */
package com.bridalia.o2bra.ui.fragment.experienceDivision;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceDivisionDetailsActivity;
import com.bridalia.o2bra.ui.activity.experienceDivision.ExperienceReportDetailsActivity;
import com.bridalia.o2bra.ui.adapter.ExperienceDivision.ExperienceDivisionAdapter;
import com.bridalia.o2bra.ui.adapter.feed.callback.FeedCallBack;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedSocialFooterView;
import com.bridalia.o2bra.ui.widget.feed.FeedType;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

/**
 * 体验分页的体验报告
 */

public class ExperienceReportFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    public static final String TAG = "ExperienceReportFragment";
    public static final String TAG_REFRESH = TAG + ":refresh";
    /**
     * Refresh cancels requests with this tag before it starts, so a late page cannot be appended
     * after the list has been replaced.
     */
    public static final String TAG_LOAD_MORE = TAG + ":refresh_load_more";

    private LoadFrameLayout loadFrameLayout;
    private IRecyclerView mRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private ExperienceDivisionAdapter mAdapter;

    /**
     * Next page number to request. Refresh sets it to 1, and each non-empty result adds one: page
     * 1 succeeds, so mPage becomes 2; loadMore then asks for page 2 and on success mPage becomes
     * 3.
     */
    private int mPage;

    public static ExperienceReportFragment instance() {
        return new ExperienceReportFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        mRecyclerView = (IRecyclerView) view.findViewById(R.id.layout_list);
        // The footer's status decides whether onLoadMore goes ahead and what the footer shows.
        loadMoreFooterView = (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();

        //recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mAdapter = new ExperienceDivisionAdapter();
        // The same callback handles both row clicks and social-footer clicks.
        mAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        mAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);
        mRecyclerView.setIAdapter(mAdapter);

        // The first page loads as soon as the view exists, behind the full-screen loading view.
        autoRefresh();
    }

    FeedCallBack mFeedCallBack = new FeedCallBack() {
        @Override
        public void onFeedItemViewClick(int position, Feed feed, View view) {
            // Only these two feed types open a details screen. Every clicked feed is still marked
            // visited and has its view count raised.
            switch (feed.getType()) {
                case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                    intentIntoExperienceReport(feed);
                    break;
                case FeedType.TYPE_EXPERIENCE_DIVISION:
                    intentIntoExperienceDivision(feed);
                    break;
            }
            feed.setVisited(true);
            // The view count is held as a string, so it is parsed, incremented and stored back,
            // for example "12" becomes "13". notifyItemChanged then rebinds only that row. The
            // change is local and is not sent to the server.
            feed.setViewCount(String.valueOf(Integer.valueOf(feed.getViewCount()) + 1));
            mAdapter.notifyItemChanged(position);
        }

        @Override
        public void onEditorNameClick(Feed feed, View view) {
        }

        @Override
        public void onLikeClick(Feed feed, View view) {
            // When isLogin() returns false the tap does nothing here. The view is cast because
            // this callback expects the social footer that was tapped.
            if (isLogin()) {
                if (feed.isLiked()) {
                    cancelLike(feed, (FeedSocialFooterView) view);
                } else {
                    doLike(feed, (FeedSocialFooterView) view);
                }
            }
        }
    };

    private void autoRefresh() {
        // The loading view covers only the first load. A pull-to-refresh calls refresh() directly
        // and relies on the list's own refresh indicator.
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void refresh() {
        mPage = 1;
        // Resetting the page, cancelling any load-more in flight and clearing the footer together
        // start paging over from page 1.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance().getExperienceDivsisonFragmenData(
                mPage, new NetWorkApi.Callback<List<Feed>>() {
                    @Override
                    public void success(List<Feed> result) {
                        loadFrameLayout.showContentView();
                        mRecyclerView.setRefreshing(false);
                        // A non-empty page replaces the whole list and moves mPage from 1 to 2. An
                        // empty page shows the empty view with its message and leaves mPage at 1.
                        if (!ListUtils.isEmpty(result)) {
                            mAdapter.setList(result);
                            mPage++;
                        } else {
                            loadFrameLayout.showEmptyView();
                            ((TextView) loadFrameLayout.findViewById(R.id.tv_layout_empty)).setText("您还没上传过体验报告哦~");
                        }
                    }

                    @Override
                    public void failure(Exception error) {
                        mRecyclerView.setRefreshing(false);
                        // The error view replaces the content. The adapter keeps whatever list it
                        // already had.
                        loadFrameLayout.showErrorView();
                        error.printStackTrace();
                    }
                }
        );
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void resetLoadMoreFooter() {
        // Clears a LOADING or THE_END state left over from earlier paging.
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Loads more only when the footer allows it and at least one item is already shown, so
        // nothing is fetched before the first page arrives.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void loadMore() {
        Request request = NetWorkApiManager.getInstance().getExperienceDivsisonFragmenData(
                mPage, new NetWorkApi.Callback<List<Feed>>() {
                    @Override
                    public void success(List<Feed> result) {
                        // An empty page marks the end and leaves mPage unchanged. A failed request
                        // also sets THE_END, so paging stops until a refresh resets the footer.
                        if (ListUtils.isEmpty(result)) {
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                        } else {
                            ++mPage;
                            mAdapter.append(result);
                            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                        }
                    }

                    @Override
                    public void failure(Exception error) {
                        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                    }
                }
        );
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending list requests are cancelled so their callbacks are not delivered after the
        // fragment is destroyed.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
    }

    private void intentIntoExperienceDivision(Feed feed) {
        ExperienceDivisionDetailsActivity.intentInto(
                getActivity(),
                feed.getId(),
                getString(R.string.from_apply_ed)
        );
    }

    private void intentIntoExperienceReport(Feed feed) {
        ExperienceReportDetailsActivity.intentInto(getContext(), feed.getId());
    }

    /**
     * Division feeds are liked with a fixed "girls" argument, and reports with the user id stored
     * in preferences. Any other feed type leaves request null, so nothing is sent.
     */
    private void doLike(final Feed feed, final FeedSocialFooterView view) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                // The like count is a string, so it is parsed and incremented, for example "5"
                // becomes "6", before the footer view shows it.
                feed.setLikesCount(String.valueOf(Integer.valueOf(feed.getLikesCount()) + 1));
                feed.setLiked(true);
                view.selectLike(true, true);
                view.setLikeNumber(feed.getLikesCount());
            }

            @Override
            public void failure(Exception error) {
                // getActivity() is null once the fragment is detached, so the toast is shown only
                // while it is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                error.printStackTrace();
            }
        };
        Request request = null;
        switch (feed.getType()) {
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = NetWorkApiManager.getInstance().postFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                request = NetWorkApiManager.getInstance().postUserExperienceReportLike(feed.getId(), PreferencesUtil.getUserId(getContext()) + "", callback);
                break;
        }
        if (request != null) VolleyRequestQueueManager.add(request);
    }

    /**
     * Mirrors doLike with the delete endpoints. On success the count goes down by one and the
     * liked state is cleared.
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
        switch (feed.getType()) {
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = NetWorkApiManager.getInstance().deleteFeedBlogTypeLike(feed.getId(), "girls", callback);
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                request = NetWorkApiManager.getInstance().deleteUserExperienceReportLike(feed.getId(), PreferencesUtil.getUserId(getContext()) + "", callback);
                break;
        }
        if (request != null) VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

}

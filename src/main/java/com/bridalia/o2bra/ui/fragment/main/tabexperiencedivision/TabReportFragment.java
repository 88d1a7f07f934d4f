/*
 * Shows a paged list of feed items, loads further pages when the list reaches its footer, and lets
 * the user open an item's details or toggle its like. init wires the views and adapter and then
 * calls autoRefresh, which shows the loading state and requests page 1 through refresh. Each
 * non-empty page advances mPage, so loadMore always asks for the page after the last one received.
 * Refresh and load-more requests carry separate tags, so onDestroy can cancel whatever is still
 * queued. The shared mFeedCallBack picks an action by feed type, and doLike and cancelLike change
 * the Feed object and its footer view only after the server reports success.
 */
package com.bridalia.o2bra.ui.fragment.main.tabexperiencedivision;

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

public class TabReportFragment extends BaseFragment implements OnLoadMoreListener {

    public static final String TAG = TabReportFragment.class.getSimpleName();

    /**
     * These tags mark queued requests so that onDestroy can cancel each kind by name.
     */
    public static final String TAG_REFRESH = TAG + ":refresh";
    public static final String TAG_LOAD_MORE = TAG + ":refresh_load_more";

    /**
     * Next page to request: refresh sets it to 1, and only a non-empty response increments it.
     * After refresh loads page 1 it is 2, so the first loadMore asks for page 2.
     */
    private int mPage;

    private ExperienceDivisionAdapter mAdapter;

    protected IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;

    private LoadFrameLayout loadFrameLayout;//加载页面框架

    public static Fragment newInstance() {
        Fragment fragment = new TabReportFragment();
        return fragment;
    }


    public TabReportFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_relvant_product, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {

        loadFrameLayout = (LoadFrameLayout) view.findViewById(R.id.loadLayout);
        // The retry button on the error view calls autoRefresh, so the loading view returns while
        // page 1 is fetched again.
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });


        iRecyclerView = (IRecyclerView) view.findViewById(R.id.iRecyclerView);
        iRecyclerView.setRefreshing(false);
        // Only a load-more listener is registered here; the first load and retries go through the
        // load frame's loading, empty and error views.
        iRecyclerView.setOnLoadMoreListener(this);

        // The cast requires the list's footer to be a LoadMoreFooterView, whose status both gates
        // and reports load-more.
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iRecyclerView.setBackgroundResource(R.color.color_window_background);

        mAdapter = new ExperienceDivisionAdapter();

        // One callback object handles both item clicks and like clicks from the social footer.
        mAdapter.setOnFeedItemViewClickListener(mFeedCallBack);
        mAdapter.setOnFeedSocialFooterItemViewClickListener(mFeedCallBack);

        iRecyclerView.setIAdapter(mAdapter);

        // The first fetch starts only once all views and the adapter are set up, because the
        // callbacks write to them.
        autoRefresh();
    }

    /**
     * 自动刷新
     * <p/>
     * 包括异常界面刷新（重试）
     */
    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void refresh() {
        // Page and footer are reset before the request, so a THE_END left by an earlier load-more
        // does not carry over to the new list.
        mPage = 1;
        resetLoadMoreFooter();

        Request request = NetWorkApiManager.getInstance().getExperienceDivsison(mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> result) {
                // The content view is shown first and then swapped for the empty view when the
                // page has no items.
                loadFrameLayout.showContentView();
                if (!ListUtils.isEmpty(result)) {
                    // setList replaces the whole list, unlike append in loadMore.
                    mAdapter.setList(result);
                    mPage++;
                } else {
                    loadFrameLayout.showEmptyView();
                }
            }

            @Override
            public void failure(Exception error) {
                // The error view holds the retry button wired in init.
                loadFrameLayout.showErrorView();
                error.printStackTrace();
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void resetLoadMoreFooter() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }


    @Override
    public void onLoadMore(View loadMoreView) {
        // The adapter must already hold items, so load-more never runs before the first page has
        // filled the list.
        if (loadMoreFooterView.canLoadMore()
                && mAdapter.getItemCount() > 0) {
            // The footer is set to LOADING before the request is queued, so the user sees progress
            // while it runs.
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void loadMore() {
        Request request = NetWorkApiManager.getInstance().getExperienceDivsison(mPage, new NetWorkApi.Callback<List<Feed>>() {
            @Override
            public void success(List<Feed> result) {
                if (ListUtils.isEmpty(result)) {
                    // An empty page marks the end of the list and leaves mPage unchanged.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    mPage++;
                    mAdapter.append(result);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }

            @Override
            public void failure(Exception error) {
                // A failed load-more sets THE_END just like the last page does; only refresh sets
                // the footer back to GONE.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        });
        request.setTag(TAG_LOAD_MORE);

        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both tags are cancelled so that no queued request reaches its callback after the
        // fragment is destroyed.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
    }


    FeedCallBack mFeedCallBack = new FeedCallBack() {
        @Override
        public void onFeedItemViewClick(int pos, Feed dataObj, View view) {
            //跳转详情
            switch (dataObj.getType()) {
                case FeedType.TYPE_EXPERIENCE_DIVISION:
                    intentIntoExperienceDivision(dataObj);
                    break;
                case 11:
                    break;
                case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                    intentIntoExperienceReport(dataObj);
                    break;
            }

            dataObj.setVisited(true);
            // The view count is held as a string, so it is parsed, raised by one and stored again,
            // e.g. "9" becomes "10"; Integer.valueOf throws NumberFormatException if the string is
            // not a number.
            dataObj.setViewCount(String.valueOf(Integer.valueOf(dataObj.getViewCount()) + 1));
            // Only the clicked row is redrawn to show the visited state and new count.
            mAdapter.notifyItemChanged(pos);
        }

        @Override
        public void onLikeClick(Feed dataObj, View view) {
            // A tap from a user who is not logged in is ignored here; otherwise the current liked
            // flag decides whether to add or remove the like.
            if (isLogin()) {
                if (dataObj.isLiked()) {
                    cancelLike(dataObj, (FeedSocialFooterView) view);
                } else {
                    doLike(dataObj, (FeedSocialFooterView) view);
                }
            }
        }

        // Clicks on the editor name are not handled.
        @Override
        public void onEditorNameClick(Feed dataObj, View view) {

        }
    };


    private void intentIntoExperienceDivision(Feed feed) {
        ExperienceDivisionDetailsActivity.intentInto(getActivity(), feed.getId(), "体验师");
    }

    private void intentIntoExperienceReport(Feed feed) {
        ExperienceReportDetailsActivity.intentInto(getContext(), feed.getId());
    }

    /**
     * 点赞
     *
     * @param dataObj
     */
    private void doLike(final Feed dataObj, final FeedSocialFooterView view) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                // The count changes only after the server confirms, e.g. "12" becomes "13"; on
                // failure the feed and view stay as they were.
                dataObj.setLikesCount(String.valueOf(Integer.valueOf(dataObj.getLikesCount()) + 1));
                dataObj.setLiked(true);
                view.selectLike(true, true);
                view.setLikeNumber(dataObj.getLikesCount());
            }

            @Override
            public void failure(Exception error) {
                // getActivity is checked because the response can arrive after the fragment has
                // been detached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
                error.printStackTrace();
            }
        };

        // The request stays null for type 11 and any unlisted type, so nothing is sent for them.
        Request request = null;

        NetWorkApi mNetWorkApiManager = NetWorkApiManager.getInstance();

        switch (dataObj.getType()) {
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = mNetWorkApiManager.postFeedBlogTypeLike(dataObj.getId(), "girls", callback);
                break;
            case 11:
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                // User experience reports are liked per user: the stored user id is sent as a
                // string.
                request = mNetWorkApiManager.postUserExperienceReportLike(dataObj.getId(), PreferencesUtil.getUserId(getContext()) + "", callback);
                break;
        }

        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }

    /**
     * 取消点赞
     *
     * @param dataObj
     */
    private void cancelLike(final Feed dataObj, final FeedSocialFooterView view) {
        NetWorkApi.Callback<String> callback = new NetWorkApi.Callback<String>() {
            @Override
            public void success(String result) {
                // The inverse of doLike: after the server confirms, the count goes down by one,
                // e.g. "13" becomes "12", and the liked flag is cleared.
                dataObj.setLikesCount(String.valueOf(Integer.valueOf(dataObj.getLikesCount()) - 1));
                dataObj.setLiked(false);
                view.selectLike(true, false);
                view.setLikeNumber(dataObj.getLikesCount());
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                // The toast is skipped when the fragment is no longer attached to an activity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        };

        Request request = null;

        NetWorkApi mNetWorkApiManager = NetWorkApiManager.getInstance();

        // Uses the same type dispatch as doLike, calling the matching delete endpoint for each
        // type.
        switch (dataObj.getType()) {
            case FeedType.TYPE_EXPERIENCE_DIVISION:
                request = mNetWorkApiManager.deleteFeedBlogTypeLike(dataObj.getId(), "girls", callback);
                break;
            case 11:
                break;
            case FeedType.TYPE_USER_EXPERIENCE_REPORT:
                request = mNetWorkApiManager.deleteUserExperienceReportLike(dataObj.getId(), PreferencesUtil.getUserId(getContext()) + "", callback);
                break;
        }

        if (request != null) {
            VolleyRequestQueueManager.add(request);
        }
    }
}

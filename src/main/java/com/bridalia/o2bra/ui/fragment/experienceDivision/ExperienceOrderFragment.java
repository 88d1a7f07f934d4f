/*
 * Lists the user's experience orders in a single column, paged over Volley with pull-to-refresh
 * and load-more. Each onResume shows the loading screen and reloads page one, so the list is
 * rebuilt from the server every time the fragment comes back into view. A refresh replaces the
 * adapter's list, while load-more appends the page held in mPage and advances it. Requests are
 * tagged so a refresh can drop a pending load-more and onDestroy can drop both.
 */
package com.bridalia.o2bra.ui.fragment.experienceDivision;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.OrderBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.adapter.ExperienceDivision.ExperienceOrderAdapter;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.util.ListUtils;

import java.util.List;

public class ExperienceOrderFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    public static final String TAG = "ExperienceOrderFragment";
    public static final String TAG_REFRESH = TAG + ":refresh";
    /**
     * Gives "ExperienceOrderFragment:refresh_load_more", a separate tag so load-more requests can
     * be cancelled on their own.
     */
    public static final String TAG_LOAD_MORE = TAG_REFRESH + "_load_more";
    /**
     * Number of the next page to fetch. It is reset to 1 by refresh and advanced only by non-empty
     * responses: a refresh leaves 2, and each further non-empty page adds one.
     */
    private int mPage;
    private IRecyclerView mRecyclerView;
    private ExperienceOrderAdapter mAdapter;
    private LoadFrameLayout loadFrameLayout;
    private LoadMoreFooterView loadMoreFooterView;

    public static ExperienceOrderFragment instance() {
        return new ExperienceOrderFragment();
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
        loadFrameLayout = view.findViewById(R.id.loadLayout);
        mRecyclerView = view.findViewById(R.id.layout_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        // Typed reference to the list's footer, whose status drives whether and how load-more
        // runs.
        loadMoreFooterView = (LoadMoreFooterView) mRecyclerView.getLoadMoreFooterView();
        mAdapter = new ExperienceOrderAdapter();
        mRecyclerView.setIAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        // Runs on every resume, not just the first, showing the loading view and reloading page
        // one each time the fragment returns to the foreground.
        autoRefresh();
        super.onResume();
    }

    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    private void refresh() {
        mPage = 1;
        // Drops a pending load-more so an old page cannot be appended after page 1 replaces the
        // list. The footer is reset to GONE so paging can resume after a previous end.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance().getExperienceDivsisonOrderList(mPage, new NetWorkApi.Callback<List<OrderBean>>() {
            @Override
            public void success(List<OrderBean> orderBeans) {
                loadFrameLayout.showContentView();
                mRecyclerView.setRefreshing(false);
                // When there are no orders, the empty view is shown and its text view, found
                // inside loadFrameLayout, gets this fragment's own message. It is set after
                // showEmptyView each time. The adapter keeps whatever it held before.
                if (ListUtils.isEmpty(orderBeans)) {
                    loadFrameLayout.showEmptyView();
                    TextView textView = loadFrameLayout.findViewById(R.id.tv_layout_empty);
                    textView.setText("您还没有体验订单呢，先去体验师商城逛逛吧～");
                } else {
                    mAdapter.setList(orderBeans);
                    mPage++;
                }
            }

            @Override
            public void failure(Exception e) {
                // Stops the refresh spinner and shows the error view; the list and mPage are left
                // as they were.
                mRecyclerView.setRefreshing(false);
                loadFrameLayout.showErrorView();
                e.printStackTrace();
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
        // Requests a further page only when the footer allows it and at least one order is already
        // listed, marking the footer LOADING first.
        if (loadMoreFooterView.canLoadMore() && mAdapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMore();
        }
    }

    private void loadMore() {
        Request request = NetWorkApiManager.getInstance().getExperienceDivsisonOrderList(mPage, new NetWorkApi.Callback<List<OrderBean>>() {
            @Override
            public void success(List<OrderBean> orderBeans) {
                // An empty page marks THE_END and keeps mPage. Otherwise the orders are appended,
                // mPage advances, and the footer is hidden for the next scroll.
                if (ListUtils.isEmpty(orderBeans)) {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                } else {
                    mPage++;
                    mAdapter.append(orderBeans);
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                }
            }

            @Override
            public void failure(Exception e) {
                // Failure is shown the same way as running out of pages; a later refresh resets
                // the footer.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels anything still pending under either tag once the fragment is destroyed.
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
    }
}

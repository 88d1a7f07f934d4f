/*
 * Shows the paged reward list for one id, with pull-to-refresh and load-more. refresh resets mPage
 * to 1 and replaces the adapter's list, while loadMore requests mPage and appends. Each non-empty
 * page advances mPage, so the next load asks for the following page. Requests are tagged and
 * queued through VolleyRequestQueueManager, and onDestroy cancels them by tag. LoadFrameLayout
 * switches the loading, content, empty and error views for the first page, while the footer shows
 * the state of later pages.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.RewardBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.adapter.ExperienceDivision.RewardListAdapter;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

public class RewardListActivity extends BaseToolBarActivity implements OnRefreshListener, OnLoadMoreListener {
    public static final String TAG = "RewardListActivity";
    public static final String TAG_REFRESH = TAG + ":refresh";
    /**
     * Holds the same string as TAG_REFRESH, so cancelling by either tag cancels requests made
     * under both.
     */
    public static final String TAG_LOAD_MORE = TAG + ":refresh";
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_COUNT="extra_count";
    private String mId;
    /**
     * Next page to request. For example, refresh fetches page 1 and on success sets this to 2, and
     * a load-more then fetches 2 and sets it to 3. An empty page or a failure leaves it unchanged.
     */
    private int mPage;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;
    private LoadFrameLayout loadFrameLayout;
    private RewardListAdapter mAdapter;
    public static void intentInto(Activity from, String id,String count) {
        Intent intent = new Intent(from, RewardListActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_COUNT,count);
        from.startActivity(intent);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_tag_experience_division);
        // The id is read in findViews, so it is set before initView sends the first request.
        mId = getIntent().getStringExtra(EXTRA_ID);
        String mCount=getIntent().getStringExtra(EXTRA_COUNT);
        // The count only shapes the title; a missing or blank count shows a dash in its place.
        if (StrUtils.isNullStr(mCount)){
            setTitle("已有-人打赏");
        }else {
            setTitle("已有"+mCount+"人打赏");
        }
    }

    @Override
    protected void initView() {
        loadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        // The try-again button on the error view reruns the full first-page load with the loading
        // view.
        loadFrameLayout.findViewById(R.id.btnTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });

        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        // 初始化 RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        iRecyclerView.setLayoutManager(layoutManager);
        iRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new RewardListAdapter();
        iRecyclerView.setIAdapter(mAdapter);

        //先加载数据
        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more is skipped when the footer reports it cannot load, or when the adapter has no
        // items yet because no first page has arrived.
        if (!loadMoreFooterView.canLoadMore() || mAdapter.getItemCount() <= 0) return;
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
        loadMore();
    }

    private void autoRefresh() {
        loadFrameLayout.showLoadingView();
        refresh();
    }

    private void refresh() {
        // A pending load-more is cancelled so an older page cannot be appended after the list is
        // reset.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        mPage = 1;
        resetLoadMoreFooter();
        Request request = NetWorkApiManager.getInstance().
                getRewardList(mPage,mId,new NetWorkApi.Callback<List<RewardBean>>() {
            @Override
            public void success(List<RewardBean> rewardBeens) {
                // An empty first page shows the empty view and leaves the adapter and mPage as
                // they were.
                loadFrameLayout.showContentView();
                iRecyclerView.setRefreshing(false);
                if (!ListUtils.isEmpty(rewardBeens)) {
                    mAdapter.setList(rewardBeens);
                    mPage++;
                } else {
                    loadFrameLayout.showEmptyView();
                }
            }

            @Override
            public void failure(Exception ex) {
                // A failed first page shows the error view with its try-again button and stops the
                // refresh spinner.
                loadFrameLayout.showErrorView();
                iRecyclerView.setRefreshing(false);
                ex.printStackTrace();
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Hides the footer, clearing any end or error status left from earlier pages.
     */
    private void resetLoadMoreFooter() {
        loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    private void loadMore() {
        Request request = NetWorkApiManager.getInstance().
                getRewardList(mPage,mId,new NetWorkApi.Callback<List<RewardBean>>() {
            @Override
            public void success(List<RewardBean> rewardBeens) {
                // A non-empty page is appended and advances mPage. An empty page sets THE_END, and
                // a failure sets ERROR without touching mPage, so a later try asks for the same
                // page again.
                if (!ListUtils.isEmpty(rewardBeens)) {
                    mAdapter.append(rewardBeens);
                    mPage++;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                } else {
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            @Override
            public void failure(Exception ex) {
                ex.printStackTrace();
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }


}

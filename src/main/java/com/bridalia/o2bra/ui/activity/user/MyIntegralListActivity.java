/*
 * Shows the user's points history as a paged list with pull-down refresh and pull-up loading of
 * further pages. Opening the screen runs autoRefresh, which shows the loading dialog and fetches
 * page 1. A refresh replaces the rows, and a load-more appends the next page. Both write into the
 * list object that the adapter was built with, so notifying the adapter redraws it. The empty view
 * appears only when a response is empty and the adapter holds no rows.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.IntegralBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.adapter.IntegralAdapter;
import com.bridalia.o2bra.ui.widget.FontTextView;
import com.bridalia.o2bra.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralListActivity extends BaseActivity {

    final private static String TAG = "MyIntegralListActivity";
    /**
     * Separate tags for refresh and load-more requests, so each kind of request is marked on its
     * own.
     */
    final private static String TAG_REFRESH = TAG+"_REFRESH";
    final private static String TAG_LOADMORE = TAG+"_LOAD_MORE";

    public static void intenInto(Activity context){
        context.startActivity(new Intent(context,MyIntegralListActivity.class));
    }

    private PullToRefreshListView pullToRefreshListView;
    /**
     * The same instance is handed to IntegralAdapter, so it must be changed in place
     * (clear/addAll), never reassigned.
     */
    private List<IntegralBean> lists = new ArrayList<>();
    private IntegralAdapter mAdapter;
    private View emptyView;
    /**
     * Page most recently requested; refresh resets it to 1 and loadMore steps it forward.
     */
    private int mPageIndex;
    private FontTextView tvEmpDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoRefresh();
    }

    @Override
    protected void onPause() {
        // Pausing only ends a running pull indicator; see cancelRequest.
        super.onPause();
        cancelRequest();
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_integral_list);
        setTitleContent(R.drawable.back, "积分明细", "");
    }

    @Override
    protected void initView() {
        emptyView = findViewById(R.id.emptyView);
        tvEmpDesc = (FontTextView)findViewById(R.id.tvDesc);
        tvEmpDesc.setText(getResources().getString(R.string.integral_empty_view_desc));
        pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.pullToRefreshListView);
        // BOTH enables both pull gestures: pull-down refresh and pull-up load-more.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new IntegralAdapter(lists,this);
        pullToRefreshListView.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_back){
            onBackPressed();
        }
    }

    private void autoRefresh() {
        mLdDialog.show();
        refresh();
    }

    /**
     * An empty page-1 response keeps the old rows, since the list is cleared only when new rows
     * arrive. With rows still present, showEmptyView keeps the empty view hidden.
     */
    private void refresh() {
        mPageIndex = 1;
        Request request = NetWorkApiManager.getInstance().createIntegralListRequest(mPageIndex ,new NetWorkApi.Callback<List<IntegralBean>>() {
            @Override
            public void success(List<IntegralBean> response) {
                pullToRefreshListView.onRefreshComplete();
                // Only this path and its failure branch dismiss the loading dialog that
                // autoRefresh shows.
                mLdDialog.dismiss();
                if (ListUtils.isEmpty(response)) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);
                    lists.clear();
                    lists.addAll(response);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(Exception error) {
                pullToRefreshListView.onRefreshComplete();
                mLdDialog.dismiss();
                error.printStackTrace();
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void loadMore() {
        // Advanced before the request is sent, and stepped back if the request fails.
        mPageIndex++;
        Request request = NetWorkApiManager.getInstance().createIntegralListRequest(mPageIndex ,new NetWorkApi.Callback<List<IntegralBean>>() {
            @Override
            public void success(List<IntegralBean> response) {
                pullToRefreshListView.onRefreshComplete();
                // An empty page keeps the advanced index, so the next pull-up asks for the page
                // after it.
                if (!ListUtils.isEmpty(response)) {
                    showEmptyView(false);
                    lists.addAll(response);
                    mAdapter.notifyDataSetChanged();
                } else {
                    showEmptyView(true);
                }
            }

            @Override
            public void failure(Exception error) {
                pullToRefreshListView.onRefreshComplete();
                mPageIndex--;
                error.printStackTrace();
            }
        });
        request.setTag(TAG_LOADMORE);
        VolleyRequestQueueManager.add(request);
    }

    private void showEmptyView(boolean isEmpty) {
        // Example: an empty response while 20 rows are shown hides the empty view; with 0 rows it
        // shows it.
        if(isEmpty&&mAdapter.getCount()<=0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Only stops the pull indicator; queued requests are left to complete and their callbacks
     * still run.
     */
    private void cancelRequest() {
        if(pullToRefreshListView.isRefreshing()) {
            pullToRefreshListView.onRefreshComplete();
        }
    }
}

/*
 * Lists the user's monthly fund account records, with pull-down refresh and pull-up paging. An
 * integer extra type, 0 by default, picks the title, the adapter mode, the request kind and the
 * empty-view content. onCreate reads the user id, then autoRefresh shows the loading dialog and
 * loads page 1. refresh always asks for page 1; when records arrive it replaces the adapter list
 * and sets mPageIndex to 2. loadMore asks for mPageIndex, appends the records and moves the index
 * forward only when a page has records. An error page shows the server message as a toast. The
 * empty view appears only while the adapter holds nothing.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.MonthFundRecord;
import com.bridalia.o2bra.common.entity.MonthFundRecordPage;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.adapter.FundRecordAdapter;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

/**
 * 账户记录界面
 */
public class MyFundRecordListActivity extends BaseActivity {

    /**
     * This is the intent extra key that intenInto writes and findViews reads back as mType.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String TAG = MyFundRecordListActivity.class.getSimpleName();
    private static final String TAG_REFRESH = TAG + "_REFRESH";
    private static final String TAG_LOADMORE = TAG + "_LOAD_MORE";

    private PullToRefreshListView pullToRefreshListView;
    private View emptyView;
    private FundRecordAdapter mAdapter;
    /**
     * Type 0 gives the "账户纪录" title and an empty view that links to the fund guide. Any other
     * value gives the deposit-record title and a plain "no records" message. The value also goes
     * to the adapter and to the record request.
     */
    private int mType = 0;

    /**当前请求的页码，页码计数从1开始**/
    private int mPageIndex = 1;

    private String mUserId;

    public static void intenInto(Activity context, int type) {
        Intent intent = new Intent(context, MyFundRecordListActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate, so mUserId is ready before any load starts.
        mUserId = PreferencesUtil.getUserId(getApplicationContext()) + "";
        super.onCreate(savedInstanceState);

        // Only this first load shows the blocking dialog. Loads started by a pull rely on the
        // list's own indicator.
        autoRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any running pull-to-refresh indicator when the screen leaves the foreground.
        cancelRequest();
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_my_fund_record_list);
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if(mType == 0){
            setTitleContent(R.drawable.back, "账户纪录", "");
        }else{
            setTitleContent(R.drawable.back, "体验押金账户记录", "");
        }
    }

    @Override
    protected void initView() {
        emptyView = findViewById(R.id.emptyView);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new FundRecordAdapter(mType);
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
        switch(v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    private void autoRefresh() {
        mLdDialog.show();
        refresh();
    }

    private void refresh() {
        // The page is always 1 here. For example, after pages 1–3 are loaded (index 4), a
        // pull-down replaces the list and resets the index to 2. A failure leaves both the list
        // and the index untouched.
        Request request = NetWorkApiManager.getInstance().createLoadFundRecordRequest(mType, mUserId, 1, new NetWorkApi.Callback<MonthFundRecordPage>() {
            @Override
            public void success(MonthFundRecordPage monthFundDetailPage) {
                pullToRefreshListView.onRefreshComplete();
                mLdDialog.dismiss();
                if (checkRefreshData(monthFundDetailPage)) {
                    // The index is set past page 1 only on a non-empty, non-error page. A failed or
                    // empty load leaves it as it was.
                    mPageIndex = 2;
                    showEmptyView(false);
                    bindRefreshData(monthFundDetailPage.getMonthFundRecords());
                } else {
                    // Reached on an error page or an empty result. If the adapter already holds
                    // records, showEmptyView(true) hides the empty view and the old list stays
                    // visible.
                    showEmptyView(true);
                }
            }
            @Override
            public void failure(Exception exception) {
                pullToRefreshListView.onRefreshComplete();
                mLdDialog.dismiss();
                exception.printStackTrace();
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    private void loadMore() {
        // For example, with mPageIndex 2 this requests page 2; records in the reply raise the
        // index to 3, while an error, an empty page or a failure leaves it at 2.
        Request request = NetWorkApiManager.getInstance().createLoadFundRecordRequest(mType, mUserId, mPageIndex, new NetWorkApi.Callback<MonthFundRecordPage>() {
            @Override
            public void success(MonthFundRecordPage monthFundDetailPage) {
                pullToRefreshListView.onRefreshComplete();
                if (checkLoadMoreData(monthFundDetailPage)) {
                    ++mPageIndex;
                    showEmptyView(false);
                    bindLoadMoreData(monthFundDetailPage.getMonthFundRecords());
                } else {
                    // This covers the end-of-data toast and error pages. Because the adapter is
                    // normally non-empty by now, the empty view stays hidden.
                    showEmptyView(true);
                }
            }

            @Override
            public void failure(Exception exception) {
                pullToRefreshListView.onRefreshComplete();
                exception.printStackTrace();
            }
        });
        request.setTag(TAG_LOADMORE);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * 检查刷新数据是否可用
     */
    private boolean checkRefreshData(MonthFundRecordPage monthFundDetailPage) {
        List<MonthFundRecord> monthFundDetails = monthFundDetailPage.getMonthFundRecords();
        // The error flag is checked before the records. Unlike checkLoadMoreData, an empty refresh
        // page returns false with no toast.
        if (monthFundDetailPage.isError()) {
            Toast.makeText(this, monthFundDetailPage.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return monthFundDetails != null && !monthFundDetails.isEmpty();
    }

    /**显示或隐藏空白布局**/
    private void showEmptyView(boolean show) {
        // Showing needs both a request to show and an empty adapter. Every other case hides the
        // view.
        if (show && mAdapter.getCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            // The link is looked up and its listener attached again on each call that shows the
            // empty view.
            View llLink = findViewById(R.id.llLink);
            if (mType == 0) {
                llLink.setVisibility(View.VISIBLE);
                if (llLink != null) {
                    llLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intentIntoFundGuiderActivity();
                        }
                    });
                }
            } else {
                // For non-zero types, only the text changes and no link is wired up.
                TextView tvDesc = (TextView) findViewById(R.id.tvDesc);
                tvDesc.setText("你还没有任何记录");
            }
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void intentIntoFundGuiderActivity() {
        DayInfoWebViewActivity.intenInto(this, "如何获取内衣基金", Constants.Url.HOW_GET_FUND);
    }

    private boolean checkLoadMoreData(MonthFundRecordPage monthFundDetailPage) {
        List<MonthFundRecord> monthFundDetails = monthFundDetailPage.getMonthFundRecords();
        if (monthFundDetailPage.isError()) {
            Toast.makeText(this, monthFundDetailPage.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        } else if (monthFundDetails == null || monthFundDetails.isEmpty()) {
            Toast.makeText(this, "加载完毕.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void bindRefreshData(List<MonthFundRecord> data) {
        mAdapter.setList(data);
    }

    private void bindLoadMoreData(List<MonthFundRecord> monthFundDetails) {
        mAdapter.append(monthFundDetails);
    }

    private void cancelRequest() {
        // The indicator is completed only if a pull is currently running.
        if (pullToRefreshListView.isRefreshing())
            pullToRefreshListView.onRefreshComplete();
    }
}

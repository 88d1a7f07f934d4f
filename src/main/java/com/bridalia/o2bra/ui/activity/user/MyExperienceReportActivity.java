/*
 * Shows the signed-in user's experience reports. When the launching intent carries a non-empty
 * "yt.intent.params1" extra, it shows one of two static panels instead of the list. In list mode,
 * initView sets up the adapter and makes the first getData call. Pulling down resets page to 1 and
 * pulling up increments it, and each then calls getData again. getData requests
 * "/users/{uid}/reports" for the current page. Its success callback replaces the adapter's list on
 * page 1 and appends on later pages, while failure steps page back. Each request is tagged so
 * onDestroy can cancel any that are still pending.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.ReportBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.adapter.MyReportAdapter;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.util.NetworkUtil;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的体验报告
 */
public class MyExperienceReportActivity extends BaseActivity {
    private PullToRefreshListView listview;
    private MyReportAdapter adapter;
    public static final String TAG = MyExperienceReportActivity.class.getSimpleName();
    private static final String REQUEST_GET_REPORT = TAG + ":request_get_report";
    private LoadFrameLayout loadLayout;
    /**
     * This 1-based page index is shared by both pull directions. getData's callbacks also read it
     * to choose between replacing and appending the list.
     */
    private int page = 1;
    private ArrayList<ReportBean> lists = new ArrayList<>();
    private RelativeLayout rlNoOrder, rlHasOrder;
    private Button btnUpData;
    /**
     * Bound to the looper of the thread that constructs the activity; used only to post
     * refresh-complete calls.
     */
    private Handler handler = new Handler();

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_experience_report);
    }

    @Override
    protected void initView() {
        setTitleContent(R.drawable.back, "我的体验报告", "新增");
        // Any non-empty value selects panel mode. "true" shows the no-order panel and any other
        // value shows the has-order panel. In this mode listview and adapter stay unassigned and
        // getData is never called.
        String type = getIntent().getStringExtra("yt.intent.params1");
        loadLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        if (!StrUtils.isNullStr(type)) {
            loadLayout.showContentView();
            rlHasOrder = (RelativeLayout) findViewById(R.id.rl_has_order);
            rlNoOrder = (RelativeLayout) findViewById(R.id.rl_no_order);
            btnUpData = (Button) findViewById(R.id.btn_updata_report);
            btnUpData.setOnClickListener(this);
            if (type.equals("true")) {
                rlNoOrder.setVisibility(View.VISIBLE);
            } else {
                rlHasOrder.setVisibility(View.VISIBLE);
            }
        } else {
            listview = (PullToRefreshListView) findViewById(R.id.listview);
            listview.setMode(PullToRefreshBase.Mode.BOTH);
            adapter = new MyReportAdapter(MyExperienceReportActivity.this);
            listview.setAdapter(adapter);
            loadLayout.showLoadingView();
            getData();
            listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (NetworkUtil.isNetworkConnected(MyExperienceReportActivity.this)) {
                        page = 1;
                        getData();
                    } else {
                        // The indicator is completed on a later message-loop turn, after this
                        // listener has returned, rather than inside the refresh callback itself.
                        handler.post(new Runnable() {
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        });
                        showToast("请您检查网络");
                    }
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (NetworkUtil.isNetworkConnected(MyExperienceReportActivity.this)) {
                        // The page is advanced before the request is sent. failure() steps it back
                        // if the load fails.
                        page++;
                        getData();
                    } else {
                        handler.post(new Runnable() {
                            public void run() {
                                listview.onRefreshComplete();
                            }
                        });
                        showToast("请您检查网络");
                    }
                }
            });
        }
    }

    private void getData() {
        // The user id is turned into a string by concatenation, so an id of 42 gives the path
        // "/users/42/reports".
        String uid = PreferencesUtil.getUserId(getApplicationContext()) + "";
        final String url = "/users/" + uid + "/reports";
        Request request = NetWorkApiManager.getInstance().getMyReport(url, page + "", new NetWorkApi.Callback<List<ReportBean>>() {

            @Override
            public void success(List<ReportBean> data) {
                loadLayout.showContentView();
                listview.onRefreshComplete();
                // On a later page, an empty result only shows a toast and page keeps its advanced
                // value. For example, after an empty page 3, the next pull-up requests page 4.
                if (page == 1) {
                    if (data != null && data.size() > 0) {
                        adapter.setList(data);
                    } else {
                        showToast("亲,暂无体验报告");
                    }
                } else {
                    if (data != null && data.size() > 0) {
                        adapter.append(data);
                    } else {
                        showToast("亲,没有更多体验报告");
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                loadLayout.showEmptyView();
                listview.onRefreshComplete();
                // The page never drops below 1. For example, a pull-up from page 2 moves to 3, and
                // a failure returns it to 2, so the next pull-up asks for page 3 again.
                if (page > 1) {
                    page--;
                }
            }
        });
        request.setTag(REQUEST_GET_REPORT);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onDestroy() {
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_REPORT);
        super.onDestroy();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Both the title-bar tv_share view and the upload button open the order list.
            case R.id.tv_share:
            case R.id.btn_updata_report:
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of brands in one of two tabs, either recommended brands or
 * the brands the logged-in user follows, and lets the user follow or unfollow a brand from its
 * row. The flag isAll picks the tab and page holds the 1-based page to fetch. getData builds the
 * URL from both, and its callback replaces, appends or rolls back pages in the shared lists that
 * the adapter displays. Tab clicks, pulls and onResume each reset or advance page before calling
 * getData. Every request is tagged so onDestroy can cancel pending ones.
 */
package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Brand;
import com.bridalia.o2bra.model.FollowResultBean;
import com.bridalia.o2bra.model.RecommendBrandWrapper;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.brand.BrandDetailsActivity;
import com.bridalia.o2bra.ui.adapter.ReconmmendBrandAdapter;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.util.NetworkUtil;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendBrandActivity extends BaseToolBarActivity {

    /**
     * Prefix for the three request tags below, which onDestroy uses to cancel requests still in
     * flight.
     */
    public static final String TAG = RecommendBrandWrapper.class.getSimpleName();
    private static final String REQUEST_GET_BRAND = TAG + ":request_get_brand";
    private static final String REQUEST_ADD_BRAND_FOLLOW = TAG + ":request_add_brand_follow";
    private static final String REQUEST_CANCLE_BRAND_FOLLOW = TAG + ":request_cancle_brand_follow";

    private PullToRefreshListView listview;
    private LoadFrameLayout loadLayout;
    /**
     * Backing list shared with the adapter; getData's callback and the tab and pull handlers
     * change it, and each change is followed by notifyDataSetChanged.
     */
    private List<Brand> lists = new ArrayList<Brand>();
    private ReconmmendBrandAdapter adapter;
    private String url;
    private Handler handler = new Handler();
    private String userId;
    /**
     * True while the recommended tab is shown, false for the followed-brands tab; getData records
     * here the tab it last loaded.
     */
    private boolean isAll = true;
    /**
     * 1-based page of the last requested load; it is rolled back by one when a later page comes
     * back empty or fails, so the next pull-up asks for the same page again.
     */
    private int page = 1;

    public static void intenInto(Activity activity) {
        Intent intent = new Intent(activity, RecommendBrandActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_recommend_brand);
    }

    @Override
    protected void initView() {
        setHeaderView();
        tvMyFollow.setText("我订阅的");
        loadLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        setLoadEmptyView(loadLayout);
        listview = (PullToRefreshListView) findViewById(R.id.pull_listview);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter calls this when a row's follow button is pressed. Logged-out users are sent
        // to login; otherwise the brand's isFollowing state picks unfollow or follow, and only on
        // success are the model, the button and the count label updated together.
        adapter = new ReconmmendBrandAdapter(lists, RecommendBrandActivity.this, new ReconmmendBrandAdapter.OnLoveListener() {
            @Override
            public void love(final TextView tvFollowCount, final FollowButton followButton, final Brand brand) {
                if (PreferencesUtil.getLogin(getApplicationContext())) {
                    if (brand.isFollowing()) {
                        Request request = NetWorkApiManager.getInstance().cancelFollow("/users/" + userId + "/follows/brands/" + brand.getId(), new NetWorkApi.Callback<String>() {
                            @Override
                            public void success(String message) {
                                // The cancel call reports success with an empty message; any
                                // non-empty text is shown as an error and leaves the brand
                                // followed.
                                if (!StrUtils.isNullStr(message)) {
                                    showError(message);
                                } else {
                                    // followsCount is stored as a decimal string, so it is parsed,
                                    // adjusted and written back: "12" becomes 11, and both the
                                    // model and the label then read "11". A non-numeric count
                                    // throws NumberFormatException here.
                                    int count = Integer.parseInt(brand.getFollowsCount()) - 1;
                                    brand.setFollowing(false);
                                    followButton.subscribe(false);
                                    brand.setFollowsCount(count + "");
                                    tvFollowCount.setText(count + "");
                                    showToast(getResources().getString(R.string.cancle_subscribe));
                                }
                            }

                            @Override
                            public void failure(Exception ex) {
                                showToast(getResources().getString(R.string.cancle_failure));
                            }
                        });
                        // Tagged so onDestroy can cancel it if the screen closes before the reply.
                        request.setTag(REQUEST_CANCLE_BRAND_FOLLOW);
                        VolleyRequestQueueManager.add(request);
                    } else {
                        Request request = NetWorkApiManager.getInstance().addFollow("/users/" + userId + "/follows/brands/", "brand", brand.getId(), new NetWorkApi.Callback<FollowResultBean>() {

                            @Override
                            public void success(FollowResultBean info) {
                                // Same count update in the other direction: "12" becomes 13.
                                int count = Integer.parseInt(brand.getFollowsCount()) + 1;
                                brand.setFollowing(true);
                                followButton.subscribe(true);
                                brand.setFollowsCount(count + "");
                                tvFollowCount.setText(count + "");
                                showToast(getResources().getString(R.string.subscribe_success));
                            }

                            @Override
                            public void failure(Exception ex) {
                                showToast(getResources().getString(R.string.subscribe_failure));
                            }
                        });
                        request.setTag(REQUEST_ADD_BRAND_FOLLOW);
                        VolleyRequestQueueManager.add(request);
                    }
                } else {
                    isLogin(getApplicationContext());
                }
            }
        });
        listview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        // Reloads the current tab from page 1 on every resume. The user id is read again here so
        // that a login made in another screen takes effect.
        page = 1;
        loadLayout.showLoadingView();
        userId = PreferencesUtil.getUserId(getApplicationContext()) + "";
        getData(isAll);
        super.onResume();
    }

    /**
     * Loads page number page of the chosen tab. The argument is also stored in the field isAll and
     * sets the tab text colours, so calling it with the other value switches tabs.
     */
    private void getData(boolean isAll) {
        if (isAll) {
            url = "/recommends/brands";
        } else {
            url = "/users/" + userId + "/follows/brands";
        }
        this.isAll = isAll;
        setTextColor(isAll);
        Request request = NetWorkApiManager.getInstance().getRecommendBrand(url, page + "", new NetWorkApi.Callback<List<Brand>>() {
            @Override
            public void success(List<Brand> innerList) {
                loadLayout.showContentView();
                // Page 1 replaces the list content, which covers reloads from onResume and the
                // buttons that do not clear lists first; later pages append.
                if (page == 1 && lists.size() > 0) {
                    lists.clear();
                }
                if (innerList.size() > 0) {
                    lists.addAll(innerList);
                } else {
                    if (page == 1) {
                        // Reads the field at reply time, so the tab shown when the reply arrives
                        // decides between the empty view with its subscribe prompt and a toast.
                        if (!RecommendBrandActivity.this.isAll) {
                            loadLayout.showEmptyView();
                            tvPrompt.setText("你还没有订阅过任何品牌哦~");
                            btnGo.setText("前往订阅");
                        } else {
                            showToast("暂无品牌");
                        }
                    } else {
                        // An empty later page means the end was reached: if page 3 returns
                        // nothing, page goes back to 2, so the next pull-up requests 3 again.
                        page--;
                        showToast("暂无更多品牌");
                    }
                }
                adapter.notifyDataSetChanged();
                listview.onRefreshComplete();
            }

            @Override
            public void failure(Exception ex) {
                loadLayout.showContentView();
                // A failed page 1 stays at 1; a failed later page is rolled back, as with an empty
                // one.
                if (page > 1) {
                    page--;
                }
                adapter.notifyDataSetChanged();
                listview.onRefreshComplete();
            }
        });
        request.setTag(REQUEST_GET_BRAND);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag keeps pending replies from being delivered to views after the activity
        // is gone.
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_BRAND);
        VolleyRequestQueueManager.cancelAll(REQUEST_ADD_BRAND_FOLLOW);
        VolleyRequestQueueManager.cancelAll(REQUEST_CANCLE_BRAND_FOLLOW);
        super.onDestroy();
    }

    @Override
    protected void setListeners() {
        btnGo.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvMyFollow.setOnClickListener(this);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!NetworkUtil.isNetworkConnected(RecommendBrandActivity.this)) {
                    // Offline: no request is made, and onRefreshComplete is posted through the
                    // handler so it runs after this listener returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                        }
                    });
                    showToast("请您检查网络");
                } else {
                    // Pull-down clears the list at once and reloads page 1 of the current tab.
                    lists.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    getData(isAll);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!NetworkUtil.isNetworkConnected(RecommendBrandActivity.this)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                        }
                    });
                    showToast("请您检查网络");
                } else {
                    // Advances to the next page; getData's callback undoes this if that page is
                    // empty or fails.
                    page++;
                    getData(isAll);
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not a brand row; the brand at index n of lists is reported at
                // position n + 1.
                if (position < 1) {
                    return;
                }
                BrandDetailsActivity.intentInto(RecommendBrandActivity.this, lists.get(position - 1).getId());
            }
        });
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.nav_drawer_title_recommend_brand));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_go:
                // btnGo sits in the empty view: when logged in it loads the recommended tab from
                // page 1, otherwise it leads to login.
                if (PreferencesUtil.getLogin(getApplicationContext())) {
                    page = 1;
                    loadLayout.showLoadingView();
                    getData(true);
                } else {
                    isLogin(RecommendBrandActivity.this);
                }
                break;
            case R.id.tv_all:
                // Acts only when leaving the followed tab; clicking the tab already shown does
                // nothing.
                if (!isAll) {
                    lists.clear();
                    adapter.notifyDataSetChanged();
                    page = 1;
                    loadLayout.showLoadingView();
                    getData(true);
                }
                break;
            case R.id.tv_my_follow:
                if (isAll) {
                    // The followed list needs a user, so logged-out users get the empty view with
                    // a login prompt and no request is made; isAll stays true.
                    if (PreferencesUtil.getLogin(getApplicationContext())) {
                        lists.clear();
                        adapter.notifyDataSetChanged();
                        page = 1;
                        loadLayout.showLoadingView();
                        getData(false);
                    } else {
                        loadLayout.showEmptyView();
                        tvPrompt.setText("登陆后才可以订阅哦~");
                        btnGo.setText("前往登陆");
                    }
                }
                break;
        }
    }
}

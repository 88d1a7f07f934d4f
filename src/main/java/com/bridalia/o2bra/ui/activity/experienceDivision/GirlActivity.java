/*
 * Shows a paged list of experience users, either the recommended feed or the feeds the signed-in
 * user follows, and lets each row be followed or unfollowed. initView reads the launch flags,
 * binds a GirlAdapter to the shared lists field and calls refresh, which calls getData. getData
 * picks the endpoint from isAll, sends a tagged Volley request for the current page and, on
 * success, adds the results to lists before notifying the adapter. Pulling down resets to page 1
 * and pulling up asks for the next page. The follow requests build their paths from userId, which
 * is set only in onResume when logged in. onDestroy cancels the tagged requests.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.FollowResultBean;
import com.bridalia.o2bra.model.GirlBean;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.adapter.GirlAdapter;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.follow.FollowButton;
import com.bridalia.o2bra.util.NetworkUtil;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class GirlActivity extends BaseActivity {
    public static final String TAG = "GirlActivity";
    /**
     * Each kind of request gets its own tag so that onDestroy can cancel any still pending by tag.
     */
    private static final String REQUEST_GET_GIRL = TAG + ":request_get_girl";
    private static final String REQUEST_ADD_FOLLOW = TAG + ":request_add_follow";
    private static final String REQUEST_CANCLE_FOLLOW = TAG + ":request_cancle_follow";
    private static final String EXTRA_GIRL = "extra_girl";
    private static final String EXTRA_GIRL_TAB = "extra_girl_tab";

    /**
     * With isSplash true the screen runs in first-entry mode: there is no follow header, the title
     * has a "完成" button, and leaving opens MainActivity. isShowTab only matters when isSplash is
     * false.
     */
    public static void intentInto(Activity context, boolean isSplash, boolean isShowTab) {
        Intent intent = new Intent(context, GirlActivity.class);
        intent.putExtra(EXTRA_GIRL, isSplash);
        intent.putExtra(EXTRA_GIRL_TAB, isShowTab);
        context.startActivity(intent);
    }

    private PullToRefreshListView mPullRefreshListViewGirl;
    private GirlAdapter adapter;
    /**
     * The adapter, the load callback and the click handlers all share this list and change it in
     * place, so the adapter shows changes once notifyDataSetChanged runs.
     */
    private List<GirlBean> lists = new ArrayList<GirlBean>();
    private Handler handler = new Handler();
    /**
     * True selects the recommended feed and false the followed feed. It is read each time getData
     * runs.
     */
    private boolean isAll = true;
    private String url;
    /**
     * Pages start at 1. Pull-up adds one, and every other reload sets it back to 1.
     */
    private int page = 1;
    private boolean isSplash = false;
    private boolean isShowTab = false;
    /**
     * This is assigned only in onResume while logged in. It keeps its earlier value, null at
     * first, when the user is not logged in.
     */
    private String userId;
    private LoadFrameLayout loadLayout;
    private LinearLayout llFollow;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_girl);

        loadLayout = ((LoadFrameLayout) findViewById(R.id.loadLayout));
        Button refresh = (Button) loadLayout.findViewById(R.id.btnTryAgain);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        llFollow = (LinearLayout) findViewById(R.id.ll_follow);
        isSplash = getIntent().getBooleanExtra(EXTRA_GIRL, false);
        isShowTab = getIntent().getBooleanExtra(EXTRA_GIRL_TAB, false);
        // A splash launch hides the follow header whatever isShowTab says.
        if (isSplash) { //第一次进入
            llFollow.setVisibility(View.GONE);
            setTitleContent("", getResources().getString(R.string.nav_drawer_title_follow_girl), "完成");
        } else {
            if (isShowTab) {
                setHeaderView();
            } else {
                llFollow.setVisibility(View.GONE);
            }

            setTitleContent(R.drawable.back, getResources().getString(R.string.nav_drawer_title_underwear_experience), "");
        }

        setLoadEmptyView(loadLayout);

        mPullRefreshListViewGirl = (PullToRefreshListView) findViewById(R.id.activity_main_pull_listview_day);
        // BOTH turns on the pull-down and pull-up callbacks registered in setListeners.
        mPullRefreshListViewGirl.setMode(PullToRefreshBase.Mode.BOTH);

        adapter = new GirlAdapter(lists, this, new GirlAdapter.AddreCallBack() {
            @Override
            public void follow(GirlBean girlBean, FollowButton followButton) {
                // Following needs a login, and without one the tap goes to isLogin.
                if (PreferencesUtil.getLogin(getApplicationContext())) {
                    String status = girlBean.getFollow_status();
                    // Status "1" or "3" leads to cancelling. Any other value, including the "0"
                    // written after a cancel, leads to adding.
                    if (status.equals("1") || status.equals("3")) {
                        cancleFollow(girlBean, followButton);
                    } else {
                        addFollow(girlBean, followButton);
                    }
                } else {
                    isLogin(getApplicationContext());
                }
            }
        });
        mPullRefreshListViewGirl.setAdapter(adapter);

        // This is the first load, using the mode from isAll, which starts as true.
        refresh();
    }


    private void cancleFollow(final GirlBean girlBean, final FollowButton followButton) {
        // The path holds both the current userId and the row's id.
        Request r = NetWorkApiManager.getInstance().cancelFollow("/users/" + userId + "/follows/girls/" + girlBean.getId(), new NetWorkApi.Callback<String>() {
            @Override
            public void success(String errorCode) {
                // A null or empty errorCode counts as success. Both the bean and the button are
                // set to 0, so the row stays unfollowed when the adapter rebinds it.
                if (StrUtils.isNullStr(errorCode)) {
                    girlBean.setFollow_status("0");
                    followButton.setStatus(0);
                    showToast(getResources().getString(R.string.cancle_follow));
                } else {
                    showError(errorCode);
                }
            }

            @Override
            public void failure(Exception ex) {
                showToast(getResources().getString(R.string.cancle_failure));
            }
        });
        r.setTag(REQUEST_CANCLE_FOLLOW);
        VolleyRequestQueueManager.add(r);
    }

    private void addFollow(final GirlBean girlBean, final FollowButton followButton) {
        Request request = NetWorkApiManager.getInstance().addFollow("/users/" + userId + "/follows/girls", "girl", girlBean.getId(), new NetWorkApi.Callback<FollowResultBean>() {
            @Override
            public void success(FollowResultBean bean) {
                // The server's follow_status is stored on the bean and parsed as the button's
                // integer status. A missing status is shown as a failure.
                if (!StrUtils.isNullStr(bean.follow_status)) {
                    girlBean.setFollow_status(bean.follow_status);
                    followButton.setStatus(Integer.parseInt(bean.follow_status));
                    showToast(getResources().getString(R.string.follow_success));
                } else {
                    showToast(getResources().getString(R.string.follow_failure));
                }
            }

            @Override
            public void failure(Exception ex) {
                showToast(getResources().getString(R.string.follow_failure));
            }
        });
        request.setTag(REQUEST_ADD_FOLLOW);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:    //完成
                startMain();
                break;
            case R.id.tv_all:
                // This reloads only when switching away from the followed feed. Tapping the active
                // tab does nothing.
                if (!isAll) {
                    lists.clear();
                    page = 1;
                    loadLayout.showLoadingView();
                    isAll = true;
                    getData();
                }
                break;
            case R.id.tv_my_follow:
                // isAll is cleared before the login check. A logged-out user therefore sees the
                // empty view, and tapping tv_all later still counts as a switch and reloads.
                if (isAll) {
                    isAll = false;
                    if (PreferencesUtil.getLogin(getApplicationContext())) {
                        lists.clear();
                        page = 1;
                        loadLayout.showLoadingView();
                        getData();
                    } else {
                        setTextColor(isAll);
                        loadLayout.showEmptyView();
                        tvPrompt.setText(getResources().getString(R.string.loadlayout_empty_text));
                        btnGo.setText("前往登陆");
                    }
                }
                break;
            // lists is not cleared here. The page-1 branch of getData's success callback clears
            // it, so stale rows go away only once data arrives.
            case R.id.btn_go: //重新加载
                if (PreferencesUtil.getLogin(getApplicationContext())) {
                    page = 1;
                    loadLayout.showLoadingView();
                    getData();
                } else {
                    isLogin(GirlActivity.this);
                }
                break;
        }
    }

    private void refresh() {
        loadLayout.showLoadingView();
        getData();
    }

    private void getData() {
        // The endpoint is chosen again on every call, so changing isAll before calling is what
        // switches feeds.
        if (isAll) {
            url = "/recommends/girls";
        } else {
            url = "/users/" + userId + "/follows/reports";
        }

        // The tab highlight is updated only when the header is visible, meaning a tabbed,
        // non-splash launch.
        if (!isSplash && isShowTab) {
            setTextColor(isAll);
        }

        Request request = NetWorkApiManager.getInstance().getGirl(url, page + "", new NetWorkApi.Callback<List<GirlBean>>() {
            @Override
            public void success(List<GirlBean> data) {
                loadLayout.showContentView();
                // A page-1 response replaces the list instead of adding to it. This covers reloads
                // that did not clear lists first, such as btn_go and the try-again button.
                if (page == 1 && lists.size() > 0) {
                    lists.clear();
                }
                // An empty page gives different messages. For example, page 1 of the followed feed
                // shows the empty view with "前往关注", page 1 of the recommended feed shows a toast,
                // and page 3 shows "暂无更多体验师".
                if (data.size() > 0) {
                    lists.addAll(data);
                } else {
                    if (page == 1) {
                        if (!isAll) {
                            loadLayout.showEmptyView();
                            tvPrompt.setText("你还没有关注过体验师哦~");
                            btnGo.setText("前往关注");
                        } else {
                            showToast("暂无体验师");
                        }
                    } else {
                        showToast("暂无更多体验师");
                    }
                }

                adapter.notifyDataSetChanged();
                // This ends the pull indicator whether the load came from a pull or not.
                mPullRefreshListViewGirl.onRefreshComplete();
            }

            @Override
            public void failure(Exception ex) {
                // The list keeps its current rows and the error view is shown over them. The
                // indicator is stopped here as well so a failed pull does not keep spinning.
                loadLayout.showErrorView();
                adapter.notifyDataSetChanged();
                mPullRefreshListViewGirl.onRefreshComplete();
            }
        });
        request.setTag(REQUEST_GET_GIRL);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onResume() {
        // userId is refreshed every time the screen resumes, so a login made on another screen
        // takes effect when the user returns.
        if (PreferencesUtil.getLogin(getApplicationContext())) {
            userId = PreferencesUtil.getUserId(getApplicationContext()) + "";
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back goes through startMain, so a splash launch leads on to MainActivity instead of just
        // closing.
        startMain();
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag keeps pending callbacks from touching views after the activity is
        // destroyed.
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_GIRL);
        VolleyRequestQueueManager.cancelAll(REQUEST_ADD_FOLLOW);
        VolleyRequestQueueManager.cancelAll(REQUEST_CANCLE_FOLLOW);
        super.onDestroy();
    }

    @Override
    protected void setListeners() {
        mPullRefreshListViewGirl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
                    // With no network the pull is ended through handler.post, which queues it to
                    // run after this callback returns instead of ending it inside the library's
                    // own refresh callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshListViewGirl.onRefreshComplete();
                        }
                    });
                    showToast("请您检查网络");
                } else {
                    // lists is cleared before the request goes out, so page 1 starts fresh.
                    page = 1;
                    lists.clear();
                    getData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshListViewGirl.onRefreshComplete();
                        }
                    });
                    showToast("请您检查网络");
                } else {
                    // The page number goes up before the request is made. The callback then adds
                    // the new rows after the ones already loaded.
                    page += 1;
                    getData();
                }
            }
        });

        mPullRefreshListViewGirl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of lists indexes. Position 0 is ignored, and for
                // example position 3 opens lists.get(2).
                if (position < 1) return;
                UserDetailActivity.startActivity(GirlActivity.this, new User(lists.get(position - 1).getId()));
            }
        });
    }

    private void startMain() {
        // MainActivity is started only for a splash launch. Other launches just finish and return
        // to the previous screen.
        if (isSplash)
            startActivity(new Intent(GirlActivity.this, MainActivity.class));
        finish();
    }
}

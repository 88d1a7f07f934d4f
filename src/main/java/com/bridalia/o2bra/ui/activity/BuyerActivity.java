/*
 * Lists buyers page by page in a pull-to-refresh list, switching between recommended buyers and
 * the buyers the logged-in user follows, and lets the user follow or unfollow each one. The fields
 * isAll, page and userId are shared state: onResume, the tab clicks and the pull gestures set them
 * and then call getData. getData builds the URL from these fields and fills or appends to the
 * adapter when the response arrives. Follow toggles update the row's User and icon in place once
 * the server responds. Each request kind carries its own tag so onDestroy can cancel outstanding
 * calls.
 */
package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.FollowResultBean;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.adapter.feed.BuyersAdapter;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.NetworkUtil;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyerActivity extends BaseToolBarActivity {

    public static final String TAG = BuyerActivity.class.getSimpleName();
    /**
     * Request tags; the same strings are passed to cancelAll in onDestroy, so a new request kind
     * needs its own tag added there as well.
     */
    private static final String REQUEST_GET_BUYER = TAG + ":request_get_buyer";
    private static final String REQUEST_ADD_BUYER_FOLLOW = TAG + ":request_add_buyer_follow";
    private static final String REQUEST_CANCLE_BUYER_FOLLOW = TAG + ":request_cancle_buyer_follow";

    public static void intenInto(Activity activity) {
        activity.startActivity(new Intent(activity, BuyerActivity.class));
    }

    private boolean isLogin;
    private String userId;
    private PullToRefreshListView listview;
    private BuyersAdapter adapter;
    /**
     * Created on the UI thread and used to defer onRefreshComplete out of the refresh callbacks.
     */
    private Handler handler = new Handler();
    /**
     * true加载全部，false加载我关注的买手
     */
    private boolean isAll = true;
    /**
     * One-based index of the page last requested. It is advanced before loading and rolled back
     * when a later page comes back empty or fails, so it stays at the last page actually shown.
     */
    private int page = 1;
    private LoadFrameLayout loadLayout;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_buyer);
    }

    @Override
    protected void initView() {
        setHeaderView();
        loadLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        setLoadEmptyView(loadLayout);
        listview = (PullToRefreshListView) findViewById(R.id.pull_listview);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter calls back with the tapped row's User and its follow icon; a logged-out user
        // is sent to the login flow instead of issuing a request.
        adapter = new BuyersAdapter(BuyerActivity.this, new BuyersAdapter.AddreCallBack() {
            @Override
            public void follow(User bean, ImageView imageView) {
                if (PreferencesUtil.getLogin(getApplicationContext())) {
                    int followStatus = bean.getFollowStatus();
                    // Status 1 or 3 counts as already followed and triggers an unfollow; any other
                    // value, including the 0 set after unfollowing, triggers a follow.
                    if (followStatus == 1 || followStatus == 3) {
                        cancleLike(bean, imageView);
                    } else {
                        addLike(bean, imageView);
                    }
                } else {
                    isLogin(BuyerActivity.this);
                }
            }
        });
        listview.setAdapter(adapter);

    }

    /**
     * Chooses the endpoint from isAll, recolors the tab labels to match, and requests the current
     * page. On page 1 the adapter list is replaced; on later pages results are appended.
     */
    private void getData() {
        String url;
        if (isAll) {
            url = "/recommends/buyers";
        } else {
            // Relies on userId, which onResume sets only while logged in; the followed-buyers mode
            // is entered only after a login check.
            url = "/users/" + userId + "/follows/buyers";
        }
        setTextColor(isAll);
        Request request = NetWorkApiManager.getInstance().getBuyers(url, page + "", new NetWorkApi.Callback<List<User>>() {
            @Override
            public void success(List<User> beans) {
                loadLayout.showContentView();
                listview.onRefreshComplete();
                // An empty first page is handled per mode: the recommended list is cleared with a
                // toast, while the followed list switches to the empty view with a prompt and
                // button text.
                if (page == 1) {
                    if (ListUtils.isEmpty(beans)) {
                        if (isAll) {
                            adapter.setLists(new ArrayList<User>());
                            showToast("暂无买手");
                        } else {
                            loadLayout.showEmptyView();
                            tvPrompt.setText("你还没有关注过买手哦~");
                            btnGo.setText("前往关注");
                        }
                    } else {
                        adapter.setLists(beans);
                    }
                } else {
                    if (ListUtils.isEmpty(beans)) {
                        // Example: pulling up from page 3 requests page 4; if it returns nothing,
                        // page drops back to 3, so the next pull-up asks for page 4 again.
                        page--;
                        showToast("没有更多");
                    } else {
                        adapter.append(beans);
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                loadLayout.showContentView();
                listview.onRefreshComplete();
                // A failed first page leaves page at 1; a failed later page rolls back one step,
                // as an empty result does.
                if (page > 1) {
                    page--;
                }
            }
        });
        request.setTag(REQUEST_GET_BUYER);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * 关注
     */
    private void addLike(final User bean, final ImageView imageView) {
        Request request = NetWorkApiManager.getInstance().addFollow("/users/" + userId + "/follows/users", "user", bean.getId(), new NetWorkApi.Callback<FollowResultBean>() {

            @Override
            public void success(FollowResultBean beans) {
                // Setting status 1 matches the followed check in the adapter callback, so the next
                // tap on the same row unfollows.
                bean.setFollowStatus(1);
                imageView.setImageResource(R.drawable.iv_follow_yes);
                showToast(getResources().getString(R.string.follow_success));
            }

            @Override
            public void failure(Exception e) {
                showToast(getResources().getString(R.string.follow_failure));
            }
        });
        request.setTag(REQUEST_ADD_BUYER_FOLLOW);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * 取消关注
     */
    private void cancleLike(final User bean, final ImageView imageView) {
        Request request = NetWorkApiManager.getInstance().cancelFollow("/users/" + userId + "/follows/users/" + bean.getId(), new NetWorkApi.Callback<String>() {

            @Override
            public void success(String beans) {
                // The unfollow counts as done only when StrUtils.isNullStr reports true for the
                // body; any other body is passed to showError and the row keeps its state.
                if (StrUtils.isNullStr(beans)) {
                    bean.setFollowStatus(0);
                    imageView.setImageResource(R.drawable.iv_follow_no);
                    showToast(getResources().getString(R.string.cancle_follow));
                } else {
                    showError(beans);
                }
            }

            @Override
            public void failure(Exception e) {
                showToast(getResources().getString(R.string.cancle_failure));
            }
        });
        request.setTag(REQUEST_CANCLE_BUYER_FOLLOW);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onResume() {
        // Login state is re-read on every resume, so returning from the login screen reloads with
        // the right user. A logged-out user is forced back to the recommended list because the
        // followed list needs a userId.
        isLogin = PreferencesUtil.getLogin(getApplicationContext());
        if (isLogin) {
            userId = (PreferencesUtil.getUserId(getApplicationContext())) + "";
        } else {
            isAll = true;
        }
        // Resuming always restarts from page 1 behind the loading view, discarding any paging
        // position.
        page = 1;
        loadLayout.showLoadingView();
        getData();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        VolleyRequestQueueManager.cancelAll(REQUEST_ADD_BUYER_FOLLOW);
        VolleyRequestQueueManager.cancelAll(REQUEST_CANCLE_BUYER_FOLLOW);
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_BUYER);
        super.onDestroy();
    }


    @Override
    protected void setListeners() {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Without a network the gesture ends without a request; posting onRefreshComplete
                // runs it after this callback has returned.
                if (!NetworkUtil.isNetworkConnected(BuyerActivity.this)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                        }
                    });
                    showToast("请您检查网络");
                    return;
                }
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                if (!NetworkUtil.isNetworkConnected(BuyerActivity.this)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                        }
                    });
                    showToast("请您检查网络");
                    return;
                }
                // Incremented before loading; getData's callbacks undo this when the page is empty
                // or the request fails.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.nav_drawer_title_buyer));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                // Tapping the tab that is already active does nothing, avoiding a duplicate
                // reload.
                if (!isAll) {
                    page = 1;
                    isAll = true;
                    loadLayout.showLoadingView();
                    getData();
                }
                break;
            case R.id.tv_my_follow:
                if (isAll) {
                    // When logged out, isAll stays true and only the empty view with a login
                    // prompt is shown, so the mode does not switch.
                    if (PreferencesUtil.getLogin(getApplicationContext())) {
                        page = 1;
                        isAll = false;
                        loadLayout.showLoadingView();
                        getData();
                    } else {
                        loadLayout.showEmptyView();
                        tvPrompt.setText(getResources().getString(R.string.loadlayout_empty_text));
                        btnGo.setText("前往登陆");
                    }
                }
                break;
            case R.id.btn_go:
                // For a logged-in user the button reloads the recommended list from page 1;
                // otherwise it opens the login flow.
                if (PreferencesUtil.getLogin(getApplicationContext())) {
                    page = 1;
                    loadLayout.showLoadingView();
                    isAll = true;
                    getData();
                } else {
                    isLogin(this);
                }
                break;
        }
    }
}

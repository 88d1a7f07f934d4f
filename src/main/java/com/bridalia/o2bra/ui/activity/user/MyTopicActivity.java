/*
 * Lists the signed-in user's own topics in a pull-to-refresh list that loads more pages as the
 * user scrolls, and lets the user like or unlike each topic. getData resets paging to page 1 and
 * replaces the adapter's items. loadMoreDate requests the current page and appends it. The shared
 * page counter moves forward only when a page comes back non-empty. Each request is tagged, so
 * onDestroy can cancel any that are still pending.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.model.TopicBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.adapter.DiscoverAdapter;
import com.bridalia.o2bra.ui.widget.CheckableRelativeLayout;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.LoadMoreFooterView;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.LoveUtils;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

/**
 * 我的话题界面
 */
public class MyTopicActivity extends BaseToolBarActivity implements OnRefreshListener, OnLoadMoreListener {
    public static final String TAG = "MyTopicActivity";

    /**
     * Volley tags for the first-page and load-more requests; onDestroy cancels pending requests by
     * these tags.
     */
    private static final String REQUEST_GET_MY_TOPIC = TAG + ":request_get_my_topic";
    private static final String REQUEST_GET_MY_TOPIC_MORE = TAG + ":request_get_my_topic_more";

    private LoadFrameLayout loadLayout;
    private IRecyclerView iRecyclerView;
    private LoadMoreFooterView loadMoreFooterView;

    /**
     * Next page to request: getData sets it to 1 and a non-empty first page makes it 2; each
     * non-empty load-more adds one, while an empty or failed one leaves it unchanged.
     */
    private int page;
    private DiscoverAdapter adapter;

    private String userId;

    /**
     * Static launcher that opens this screen from any activity.
     */
    public static void intenInto(Activity activity) {
        Intent intent = new Intent(activity, MyTopicActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void findViews() {
        // Reuses the hot-topic layout, which is why the toolbar title is set in initToolBar.
        setContentView(R.layout.activity_hot_topic);
    }

    @Override
    protected void initView() {
        loadLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        iRecyclerView = (IRecyclerView) findViewById(R.id.iRecyclerView);
        loadMoreFooterView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        iRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new DiscoverAdapter(this, new DiscoverAdapter.AddreCallBack() {

            @Override
            public void nolove(final TopicBean bean, final TextView tvLikeCount, int position, final CheckableRelativeLayout checkable) {
                Operator operator = new Operator();
                // Unliking needs a login; otherwise isLogin is called instead of sending the
                // request.
                if(PreferencesUtil.getLogin(getApplicationContext())){
                    LoveUtils.getInstance().deleteLiked(bean.getComment().getId(), MyTopicActivity.this, operator, new LoveUtils.AddreCallBack() {

                        @Override
                        public void success() {
                            // The count is kept as a string on the bean, so it is parsed and
                            // decremented, e.g. "5" becomes 4. Writing it back to the bean keeps
                            // the row correct when it is rebound.
                            int count = Integer.parseInt(bean.getComment().getLikes_count()) - 1;
                            tvLikeCount.setText("" + count);
                            showToast("取消点赞成功");
                            checkable.toggle();
                            bean.getComment().setIs_liked(false);
                            bean.getComment().setLikes_count(count+"");
                        }

                        @Override
                        public void failure() {
                            showToast("取消点赞失败");
                        }
                    });
                }else{
                    isLogin(MyTopicActivity.this);
                }
            }

            @Override
            public void love(final TopicBean bean, final TextView tvLikeCount, int position, final CheckableRelativeLayout checkable) {
                Operator operator = new Operator();
                //控制用户全部是登录才可以点赞
                if (PreferencesUtil.getLogin(getApplicationContext())) {
                    LoveUtils.getInstance().addLiked(bean.getComment().getId(), MyTopicActivity.this, operator, new LoveUtils.AddreCallBack() {

                        @Override
                        public void success() {
                            int count = Integer.parseInt(bean.getComment().getLikes_count()) + 1;
                            tvLikeCount.setText(count + "");
                            showToast("点赞成功");
                            checkable.toggle();
                            bean.getComment().setIs_liked(true);
                            bean.getComment().setLikes_count(count + "");
                        }

                        @Override
                        public void failure() {
                            showToast("点赞失败");
                        }
                    });
                } else {
                    isLogin(MyTopicActivity.this);
                }
            }
        });
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        iRecyclerView.setIAdapter(adapter);

        // The user id is read once and stored as a string for every page request.
        userId = "" + PreferencesUtil.getUserId(getApplicationContext());

        // The loading view shows until the first response picks the content, empty or error view.
        loadLayout.showLoadingView();
        getData();
    }

    private void getData() {
        page = 1;
        Request request = NetWorkApiManager.getInstance().getMyTopic(userId, page + "", new NetWorkApi.Callback<List<TopicBean>>() {
            @Override
            public void success(List<TopicBean> list) {
                iRecyclerView.setRefreshing(false);
                // An empty first page shows the empty view and leaves page at 1.
                if (ListUtils.isEmpty(list)) {
                    loadLayout.showEmptyView();
                } else {
                    page++;
                    loadLayout.showContentView();
                    // setList replaces the items, so a refresh drops pages loaded earlier.
                    adapter.setList(list);
                }
            }

            @Override
            public void failure(Exception e) {
                iRecyclerView.setRefreshing(false);
                loadLayout.showErrorView();
            }
        });
        request.setTag(REQUEST_GET_MY_TOPIC);
        VolleyRequestQueueManager.add(request);
    }

    private void loadMoreDate() {
        // Requests the page that page currently points to, without resetting it.
        Request request = NetWorkApiManager.getInstance().getMyTopic(userId, page + "", new NetWorkApi.Callback<List<TopicBean>>() {
            @Override
            public void success(List<TopicBean> list) {
                if (!ListUtils.isEmpty(list)) {
                    page++;
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
                    adapter.append(list);
                } else {
                    // An empty page marks the end, so the footer shows its end state instead of
                    // loading again.
                    loadMoreFooterView.setStatus(LoadMoreFooterView.Status.THE_END);
                }
            }

            @Override
            public void failure(Exception e) {
                // The error status shows on the footer, and page is unchanged, so the next attempt
                // asks for the same page.
                loadMoreFooterView.setStatus(LoadMoreFooterView.Status.ERROR);
            }
        });
        request.setTag(REQUEST_GET_MY_TOPIC_MORE);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag keeps callbacks from touching views after the activity is destroyed.
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_MY_TOPIC);
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_MY_TOPIC_MORE);
        super.onDestroy();
    }
    @Override
    protected void initToolBar(O2Toolbar o2Toolbar) {
        super.initToolBar(o2Toolbar);
        o2Toolbar.setTitle(getResources().getString(R.string.me_tab_my_topic));
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Load-more runs only when the footer allows it and at least one item is already shown, so
        // it cannot start before the first page arrives.
        if (loadMoreFooterView.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadMoreDate();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads from page 1.
        getData();
    }
}

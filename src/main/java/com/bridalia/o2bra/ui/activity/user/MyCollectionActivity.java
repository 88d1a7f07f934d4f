/*
 * Shows the signed-in user's saved products as a two-column grid inside a pull-to-refresh list,
 * loaded one page at a time from the user_collections endpoint. getData sends the request for the
 * current page. Its callback parses the collections array into Product.Picture entries in
 * listProduct, the same list the CollectionAdapter reads, and then notifies the adapter. The page
 * field is shared state: onResume and pull-down set it to 1 so the list is replaced, pull-up adds
 * one so results are appended, and a failed request steps it back. Tapping a grid cell opens
 * BarInfoActivity for that item's product id.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.adapter.CollectionAdapter;
import com.bridalia.o2bra.ui.adapter.GridItemClickListener;
import com.bridalia.o2bra.util.NetworkUtil;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity_collection
 * 我的-我的收藏
 */
public class MyCollectionActivity extends BaseActivity implements GridItemClickListener {
    private PullToRefreshListView listview;
    private CollectionAdapter adapter;
    /**
     * The adapter is given this same instance in initView, so it must be changed in place and
     * followed by notifyDataSetChanged for the grid to show the change.
     */
    private ArrayList<Product.Picture> listProduct = new ArrayList<>();
    /**
     * One-based page number. getData reads it to build the URL, and its callback reads it again to
     * choose between replacing and appending.
     */
    private int page = 1;
    private View view;
    private Operator operator;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_collection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the activity becomes visible, so coming back from
        // a detail screen replaces the list instead of appending to it. It relies on operator and
        // listview having been set in initView.
        page = 1;
        getData();
    }

    @Override
    protected void initView() {
        setTitleContent(R.drawable.back, "我的收藏", 8);
        view = LayoutInflater.from(this).inflate(R.layout.my_collection_headview, null);
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH enables pull-down and pull-up, which reach the two OnRefreshListener2 callbacks
        // registered in setListeners.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.getRefreshableView().addHeaderView(view);
        // The header layout is inflated a second time for the footer because one View instance
        // cannot have two parents.
        listview.getRefreshableView().addFooterView(LayoutInflater.from(this).inflate(R.layout.my_collection_headview, null));
        adapter = new CollectionAdapter(listProduct, this);
        // Two columns per row, so each list row shows two collection entries.
        adapter.setNumColumns(2);
        adapter.setOnGridClickListener(this);
        listview.setAdapter(adapter);
        operator = new Operator();
    }

    private void getData() {
        // The loading dialog shown here is dismissed on every callback path below, including the
        // JSON exception branch.
        mLdDialog.show();
        operator.operator(
                "/users/" + PreferencesUtil.getUserId(getApplicationContext())
                + "/user_collections?page=" + page,
                null,
                null,
                PreferencesUtil.getHeader(this),
                0,
                new OperatorCallback() {

                    @Override
                    public void success(List<?> results) {
                        String json = (String) results.get(0);
                        JSONArray orders = null;
                        try {
                            orders = new JSONObject(json).optJSONArray("collections");
                            if (orders.length() > 0) {
                                // Page 1 replaces the list and later pages append. For example, if
                                // page 1 returns 10 items and page 2 returns 6, listProduct ends
                                // up with 16.
                                if (page <= 1) {
                                    listProduct.clear();
                                }
                                for (int i = 0; i < orders.length(); i++) {
                                    JSONObject order = orders.getJSONObject(i);
                                    Product.Picture picture = new Product.Picture(order);
                                    listProduct.add(picture);
                                }
                            } else if (page > 1) {
                                showToast("亲,没有更多收藏");
                            } else {
                                if (listProduct.size() > 0) {
                                    listProduct.clear();
                                }
                                showToast("亲,暂无收藏");
                            }
                            adapter.notifyDataSetChanged();
                            mLdDialog.dismiss();
                            listview.onRefreshComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLdDialog.dismiss();
                            listview.onRefreshComplete();
                        }
                    }

                    @Override
                    public void failed() {
                        // Undoes the pull-up increment so the next pull retries the same page.
                        // After a failed request for page 3, page is back at 2 and the next
                        // pull-up asks for 3 again. Page never drops below 1.
                        if (page > 1) {
                            page -= 1;
                        }
                        mLdDialog.dismiss();
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void error() {
                        if (page > 1) {
                            page -= 1;
                        }
                        mLdDialog.dismiss();
                        listview.onRefreshComplete();
                    }
                }
        );
    }

    @Override
    protected void setListeners() {
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean result = NetworkUtil.isNetworkConnected(MyCollectionActivity.this);
                if (!result) {
                    // Posted rather than called directly so the refresh state is reset after this
                    // refresh callback has returned.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                        }
                    });
                    showToast("请您检查网络");
                } else {
                    page = 1;
                    getData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean result = NetworkUtil.isNetworkConnected(MyCollectionActivity.this);
                if (!result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listview.onRefreshComplete();
                        }
                    });
                    showToast("请您检查网络");
                } else {
                    page += 1;
                    getData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onGridItemClicked(View v, int position, long id) {
        // The position from the grid callback is passed straight to the adapter to look up the
        // product id.
        BarInfoActivity.intentInto(this, adapter.getItem(position).getProduct_id(), getString(R.string.from_user));
    }
}

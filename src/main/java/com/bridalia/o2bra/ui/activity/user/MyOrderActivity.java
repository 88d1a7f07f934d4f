/*
 * Shows the signed-in user's orders as a paged pull-to-refresh list and handles the actions
 * offered on each order row. Pulling down or resuming the screen reloads from page 1 and replaces
 * the list, while pulling up fetches the page held in mPageIndex and appends it. Cancelling an
 * order goes from a status check to a reasons request and an optional picker, then to the cancel
 * request, and ends with a full reload. Every network request carries one of four tags so that
 * onDestroy can cancel whatever is still in flight.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Order;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.common.entity.PurchaseList;
import com.bridalia.o2bra.model.FightGroupBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.buy.OrderDetailsActivity;
import com.bridalia.o2bra.ui.activity.fightGroup.FightGroupOrderDetailsActivity;
import com.bridalia.o2bra.ui.activity.fund.FundOrderDetailsActivity;
import com.bridalia.o2bra.ui.adapter.OrderListAdapter;
import com.bridalia.o2bra.ui.widget.ContactServiceDialog;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyWheelPopWindow;
import com.bridalia.o2bra.ui.widget.VagueBackgroundDialog;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

public class MyOrderActivity extends FeedBackBaseActivity {

    private static final String TAG = "MyOrderActivity";
    /**
     * Each request kind gets its own Volley tag so it can be cancelled on its own (refresh cancels
     * load-more) or all together in onDestroy.
     */
    private static final String TAG_REFRESH = TAG + "refresh";
    private static final String TAG_LOAD_MORE = TAG + "load_more";
    private static final String TAG_CANCEL_ORDER = TAG + "cancel_order";
    private static final String TAG_CANCEL_ORDER_REASONS = TAG + "cancel_order_reasons";

    /**
     * Stores the simple class name of the launching activity under EXTRA_FORM, which onCreate
     * reads back into mFrom.
     */
    public static void intentInto(Activity activity) {

        Intent intent = new Intent(activity, MyOrderActivity.class);
        intent.putExtra(MyOrderActivity.EXTRA_FORM, activity.getClass().getSimpleName());
        activity.startActivity(intent);
    }

    public final static String EXTRA_FORM = "EXTRA_FORM";
    private LoadFrameLayout loadLayout;
    private PullToRefreshListView    pullToRefreshListView;
    private OrderListAdapter mAdapter;
    /**
     * One-based number of the next page to request; refresh resets it to 1, and every non-empty
     * page response advances it by one.
     */
    private int mPageIndex = 1;
    private VagueBackgroundDialog dialog;
    /**
     * Holds the reason picker only while it is open; both picker callbacks set it back to null.
     */
    private MyWheelPopWindow popWheel;
    private View      rootView;
    private String    mUserId;
    private String    mFrom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user id and the launcher name are read before the base onCreate runs, so they
        // already hold values during the base class's setup.
        mUserId = String.valueOf(PreferencesUtil.getUserId(this));
        mFrom = getIntent().getStringExtra(EXTRA_FORM);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViews() {

        rootView = View.inflate(this, R.layout.activity_order, null);
        setContentView(rootView);
    }

    @Override
    protected void initView() {
        setTitleContent(R.drawable.back, "我的订单", View.GONE);
        loadLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        // BOTH turns on the two gestures that setListeners wires up: pull-down calls refresh and
        // pull-up calls loadMore.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        mAdapter = new OrderListAdapter();
        pullToRefreshListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every resume, so returning from a detail, report or service screen
        // shows current order states.
        autoRefresh();
    }

    /**
     * 自动刷新
     */
    private void autoRefresh() {

            // Shows the loading view before the request; both refresh callbacks switch back to the
            // content view.
            loadLayout.showLoadingView();
            refresh();
    }

    private void refresh() {
        mPageIndex = 1;
        // Drops any pending load-more so that a late older page cannot be appended after this
        // fresh first page replaces the list.
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        Request request = NetWorkApiManager.getInstance().createLoadPurchasesRequest(mUserId, String.valueOf(mPageIndex), new NetWorkApi.Callback<PurchaseList>() {
            @Override
            public void success(PurchaseList purchaseList) {

                pullToRefreshListView.onRefreshComplete();
                loadLayout.showContentView();
                List<Order> orders = purchaseList.getOrders();
                // An empty first page clears the adapter and leaves mPageIndex at 1, so the next
                // pull-up asks for page 1 again.
                if (orders == null || orders.isEmpty()) {
                    mAdapter.clear();
                    showToast("亲,暂无订单");
                    return;
                }
                // After a successful refresh the index becomes 2, so the first pull-up loads page
                // 2.
                mPageIndex++;
                mAdapter.setList(orders);
            }

            @Override
            public void failure(Exception e) {
                pullToRefreshListView.onRefreshComplete();
                loadLayout.showContentView();
                // On failure the current list stays as it was; only the spinner and loading view
                // are cleared.
                showToast("获取订单失败");
                e.printStackTrace();
            }
        });
        request.setTag(TAG_REFRESH);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onDestroy() {
        VolleyRequestQueueManager.cancelAll(TAG_REFRESH);
        VolleyRequestQueueManager.cancelAll(TAG_LOAD_MORE);
        VolleyRequestQueueManager.cancelAll(TAG_CANCEL_ORDER);
        VolleyRequestQueueManager.cancelAll(TAG_CANCEL_ORDER_REASONS);
        super.onDestroy();
    }
    /**
     * Fetches the cancellation reasons and then either cancels right away or lets the user pick a
     * reason first.
     */
    private void getCancleReasons(final Order order) {

        Request reasonRequest = NetWorkApiManager.getInstance().getCancelReasons(new NetWorkApi.Callback<List<String>>() {
            @Override
            public void success(List<String> stringList) {

                // With no reasons from the server, the order is cancelled straight away with an
                // empty reason string.
                if (ListUtils.isEmpty(stringList)) {
                    postCancleOrder(order,"");
                } else {
                    //显示原因列表
                    popWheel = new MyWheelPopWindow(MyOrderActivity.this, stringList.toArray(), 0, new MyWheelPopWindow.WheelPopCallBack() {
                        @Override
                        public void onConfirm(String data) {
                            popWheel = null;
                            //取消订单
                            postCancleOrder(order,data);
                        }

                        @Override
                        public void onCancel() {
                            popWheel = null;
                        }
                    });
                    // The picker is anchored to the inflated root view; confirming passes the
                    // chosen text on as the cancel reason.
                    popWheel.showPop(rootView);
                }

            }

            @Override
            public void failure(Exception e) {
                showToast("请稍后再试");
            }
        });
        reasonRequest.setTag(TAG_CANCEL_ORDER_REASONS);
        VolleyRequestQueueManager.add(reasonRequest);
    }
    private void loadMore() {

        // Requests the current mPageIndex without resetting it, for example page 3 after two
        // successful loads, and appends the result instead of replacing the list.
        Request request = NetWorkApiManager.getInstance().createLoadPurchasesRequest(mUserId, String.valueOf(mPageIndex), new NetWorkApi.Callback<PurchaseList>() {
            @Override
            public void success(PurchaseList purchaseList) {

                pullToRefreshListView.onRefreshComplete();
                List<Order> orders = purchaseList.getOrders();
                // An empty page means no more data; the index is not advanced, so another pull-up
                // asks for the same page again.
                if (orders == null || orders.isEmpty()) {
                    showToast("亲,没有更多订单");
                    return;
                }
                mPageIndex++;
                mAdapter.append(orders);
            }

            @Override
            public void failure(Exception e) {
                pullToRefreshListView.onRefreshComplete();
                showToast("获取订单失败");
                e.printStackTrace();
            }
        });
        request.setTag(TAG_LOAD_MORE);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void setListeners() {

        // 刷新列表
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

        mAdapter.setOrderCallback(new OrderListAdapter.OrderCallback() {

            @Override
            public void onProductItemClick(int groupPos, int childPos, Order order, View v) {
                intentToOrderInfoActivity(order);
            }

            @Override
            public void onWriteReportClick(int groupPos, Order order, View v) {
                // An order with several products always gets the report guide dialog. A
                // single-product order gets a customer-service prompt instead, but only when its
                // product already has a pending report.
                if (order.getProducts().size() > 1) {
                    showWriteReportGuiderDialog(order);
                } else if (order.getProducts().get(0).isHas_pending_report()) {

                    // Confirming opens the customer-service screen; declining just dismisses this
                    // dialog.
                    dialog = new VagueBackgroundDialog(MyOrderActivity.this, R.style.O2braDialogStyle, new VagueBackgroundDialog.DialogCallBack() {
                        @Override
                        public void isYes() {
                            ServerActivity.intentInto(MyOrderActivity.this);
                        }

                        @Override
                        public void isNo() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setMessage(getString(R.string.dialog_has_pending_report), "联系客服", "取消");
                    dialog.show();
                } else {
                    showWriteReportGuiderDialog(order);
                }

            }

            @Override
            public void onCancelOrderClick(int groupPos, Order order, View v) {
                cancelOrder(order);
            }

            @Override
            public void onCheckEmsClick(int groupPos, Order order, View v) {
                checkEms(order);
            }

            @Override
            public void onConsultingCustomService(int groupPos, Order order, View v) {
                ServerActivity.intentInto(MyOrderActivity.this);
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

    /**
     * 开始填写报告
     */
    private void start(Order order) {
        Intent intent = new Intent();
        if (order.getProducts().size() > 1) {
            intent.setClass(MyOrderActivity.this, SelectMoreProductActivity.class);
        } else {
            intent.setClass(MyOrderActivity.this, WriteReportActivity.class);
        }
        intent.putExtra("yt.intent.params1", order);
        startActivity(intent);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(final Order order) {
        String status = order.getStatus();
        // Finished or shipped orders can only be handled through customer service. Pay or payed
        // orders go on to the reasons request, and orders in any other status get no response.
        if (status.equals("STATUS_FINISHED") || status.equals("STATUS_SHIPED")) {//已完成或已发货,联系客服
            new ContactServiceDialog(this).show();
            return;
        }
        if (status.equals("STATUS_PAY") || status.equals("STATUS_PAYED")) {
          getCancleReasons(order);
            return;
        }
    }

    /**
     * 查看物流
     */
    public void checkEms(Order order) {
        // The order's shipment trade number is appended as the query value, and the page opens in
        // the in-app web view.
        String url="http://m.kuaidi100.com/result.jsp?nu="+order.getShipment_trade_no();
        DayInfoWebViewActivity.intenInto(this, "物流信息", url);
    }

    private void showWriteReportGuiderDialog(final Order order) {
        // The dialog holds no reference to the activity's dialog field and is dismissed by its
        // close and start buttons.
        final Dialog dialog = new Dialog(this, R.style.AppTheme);
        View dialogView = View.inflate(this, R.layout.pop_upload_report, null);
        ImageView imgClose = (ImageView) dialogView.findViewById(R.id.img_close);
        TextView tvStart = (TextView) dialogView.findViewById(R.id.tv_start);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before navigating, so it is not left showing behind the
                // report screen.
                dialog.cancel();
                start(order);
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }



    /**
     * 跳转订单详情
     */
    private void intentToOrderInfoActivity(Order order) {

        // Product and group orders are routed by the first product's group data. Orders with any
        // other purchase attribute always open the fund detail screen.
        if (order.getPurchase_attr().equals("product") || order.getPurchase_attr().equals("groups")) {//商品or拼团
            FightGroupBean fightGroupBean = order.getProducts().get(0).getFightGroupBean();
            if (!StrUtils.isNullStr(fightGroupBean)) {
                // Group details open only for a group order whose status is neither shipped nor
                // pay; a group order in those states falls through to the fund-card check below.
                if (fightGroupBean.is_fight_group && !order.getStatus().equals("STATUS_SHIPED") && !order.getStatus().equals("STATUS_PAY")) {   //拼团订单
                    FightGroupOrderDetailsActivity.intentInto(this, order.getId());
                } else if (!StrUtils.isNullStr(order.getProducts().get(0).getProduct_attr()) && order.getProducts().get(0).getProduct_attr().equals("fund_card")) {
                    FundOrderDetailsActivity.intenInto(this, order.getId());
                } else {
                    OrderDetailsActivity.intenInto(this, order.getId());
                }
            } else {
                // When the check reports the first product as having no group data, the normal
                // order detail screen opens.
                OrderDetailsActivity.intenInto(MyOrderActivity.this, order.getId());
            }
        } else {
            FundOrderDetailsActivity.intenInto(this, order.getId());
        }
    }

    /**
     * 提交取消订单请求
     */
    private void postCancleOrder(Order order, String reason) {

       Request request = NetWorkApiManager.getInstance().createCancelPurchaseRequest(order.getId(), reason, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                // A successful cancel reloads from page 1 with the loading view, so the cancelled
                // order shows its new status.
                autoRefresh();
                showToast("取消成功");
            }

            @Override
            public void failure(Exception e) {
                showToast("取消失败");
            }
        });
        // The tag lets onDestroy cancel a cancel request that is still running when the screen
        // closes.
        request.setTag(TAG_CANCEL_ORDER);
        VolleyRequestQueueManager.add(request);
    }

}

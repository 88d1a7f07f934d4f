/*
 * Shows one purchase fetched from the server by id and lets the user pay for it, cancel it or
 * delete it. findViews reads the order id, and initView binds the views and calls getOderData. The
 * success path of getOderData parses the order and its products and passes them to setData and
 * setOrder, which fill the screen. Tapping pay fetches the order again with isPay set, which leads
 * to getDataCharge, launches the Ping++ PaymentActivity with the charge, and lets onActivityResult
 * report the outcome through afterPay and a result view or dialog. The toolbar's right button runs
 * cancleOrder, and the Volley requests carry tags so onDestroy can cancel most of them.
 */
package com.bridalia.o2bra.ui.activity.fund;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingplusplus.android.PaymentActivity;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Order;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.fightGroup.FightGroupCardProductDetailsActivity;
import com.bridalia.o2bra.ui.widget.ContactServiceDialog;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyDialog;
import com.bridalia.o2bra.ui.widget.MyWheelPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.SubmitApplyInfoDialog;
import com.bridalia.o2bra.ui.widget.TimeTextView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.o2bra.util.DataUtils;
import com.bridalia.o2bra.util.L;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class FundOrderDetailsActivity extends BaseToolBarActivity {

    /**
     * Base for the request tags below, so each request this screen sends can be cancelled by tag
     * without touching other screens' requests.
     */
    private static final String TAG = "FundOrderDetailsActivity";
    private static final String TAG_CANCEL_ORDER = TAG + "cancel_order";
    private static final String TAG_CANCEL_ORDER_REASONS = TAG + "cancel_order_reasons";
    private static final String PAY_ORDER = TAG + ":pay_order";
    private static final String PAY_ORDER_CALLBACK = TAG + ":pay_order_callback";

    /**
     * Intent extra key that intenInto writes and findViews reads back as the purchase id.
     */
    public static final String EXTRA_ID = "extra_id";
    /**
     * Request code for the payment activity; onActivityResult ignores results that carry any other
     * code.
     */
    public static int REQUEST_CODE_PAYMENT = 888;
    /**
     * Anchor view for both wheel popups: the pay mode picker and the cancel reason picker.
     */
    private RelativeLayout rootView;
    private LoadFrameLayout loadFrameLayout;
    private ScrollView scrollView;
    private TextView tvOrderStatus;
    private TextView tvOrderMoney;
    private TextView tvOrderNum;
    private LinearLayout llOrderTime;
    private TimeTextView timeTextView;
    private TextView tvTimeValue;
    private RelativeLayout rlExpress;
    private TextView tvContactsPhone;
    private RelativeLayout rlPayMode;
    private TextView tvPayMode;
    private TextView tvPayAmount;
    private LinearLayout llPay;
    private Button btnPay;
    private LinearLayout llPaySuccess;
    private LinearLayout llProductInfo;
    private TextView tvTitleRight;
    private MyWheelPopWindow popWheel;
    /**
     * Confirmation dialog for deleting the order; kept in a field so its own isNo callback can
     * dismiss it.
     */
    private MyDialog cancleDialog;

    private String mOrderId;
    /**
     * Order parsed by the last successful getOderData call; it stays null until then, and the pay
     * button checks for that.
     */
    private Order mOrder;
    /**
     * Server-supplied status text; setData and cancleOrder branch on its exact Chinese string
     * values.
     */
    private String mOrderStatus;

    private MyWheelPopWindow payModeWheel;
    /**
     * Payment channel code sent to payOrder, either "alipay" or "wx"; setData sets it from the
     * order's channel and the pay mode wheel can change it.
     */
    private String payBaseCode = "alipay";
    /**
     * When true, the toolbar's right button deletes the order instead of cancelling it; set for
     * the cancelled status or when the server flags is_delete as "1".
     */
    private boolean isDelete = false;
    /**
     * Charge id taken from the payOrder response in getDataCharge and sent back to the server in
     * afterPay.
     */
    private String alipay_trade_no = null;

    private ImageView ivPaySuccess;

    /**
     * Starts this screen for one purchase; the id is the only input the activity needs.
     */
    public static void intenInto(Activity activity, String orderId){
        Intent intent = new Intent(activity, FundOrderDetailsActivity.class);
        intent.putExtra(EXTRA_ID, orderId);
        activity.startActivity(intent);
    }

    @Override
    protected void findViews() {
        // The layout must be set before initView looks up views, and mOrderId must be read before
        // initView uses it to fetch the order.
        setContentView(R.layout.activity_fund_order_details);
        mOrderId = getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    protected void initView() {
        //初始化view
        rootView = (RelativeLayout)findViewById(R.id.root_view);
        loadFrameLayout = (LoadFrameLayout)findViewById(R.id.loadLayout);
        scrollView = (ScrollView)findViewById(R.id.scroll);
        tvOrderStatus = (TextView)findViewById(R.id.tv_order_status);
        tvOrderMoney = (TextView)findViewById(R.id.tv_order_money);
        tvOrderNum = (TextView)findViewById(R.id.tv_order_num);
        llOrderTime = (LinearLayout)findViewById(R.id.ll_order_time);
        // Hidden until setData finds a pending order with a countdown to show.
        llOrderTime.setVisibility(View.GONE);
        timeTextView = (TimeTextView)findViewById(R.id.time_text);
        tvTimeValue = (TextView)findViewById(R.id.tv_time_value);
        rlExpress = (RelativeLayout)findViewById(R.id.rl_express);
        tvContactsPhone = (TextView)findViewById(R.id.tv_contacts_phone);
        rlPayMode = (RelativeLayout)findViewById(R.id.rl_pay_mode);
        tvPayMode = (TextView)findViewById(R.id.tv_pay_mode);
        tvPayAmount = (TextView)findViewById(R.id.tv_pay_amount);
        llPay = (LinearLayout)findViewById(R.id.layout_pay);
        btnPay = (Button)findViewById(R.id.btn_submit);
        llPaySuccess = (LinearLayout)findViewById(R.id.ll_pay_success);
        llProductInfo = (LinearLayout)findViewById(R.id.ll_product_info);

        ivPaySuccess = (ImageView) findViewById(R.id.order_ok);

        // First load uses isPay false, so the response is rendered rather than turned into a
        // payment.
        getOderData(mOrderId,false);


    }


    /**
     * Fetches /purchases/{id} with the user's auth header and parses the "purchase" object. With
     * isPay false it attaches the products and renders through setData; with isPay true it only
     * needs the fresh order to request a charge, so the parsed products are dropped. On JSON,
     * failure or error paths it restores the content view and dismisses the loading dialog that
     * the pay button shows.
     */
    private void getOderData(String id, final boolean isPay){
        loadFrameLayout.showLoadingView();
        new Operator().operator("/purchases/" + id, null, null, PreferencesUtil.getHeader(getApplicationContext()), 0, new OperatorCallback() {
            @Override
            public void success(List<?> list) {
                loadFrameLayout.showContentView();
                String json = list.get(0).toString();
                try {
                    JSONObject jsonObject = new JSONObject(json).getJSONObject("purchase");
                    mOrder = new Order(jsonObject);
                    // The result is not used, but a purchase without a "product" object throws
                    // here and goes to the catch, so no render or charge happens.
                    jsonObject.getJSONObject("product");
                    JSONArray jsonArray = jsonObject.getJSONArray("products");

                    ArrayList<Product> products = new ArrayList<Product>();

                    for(int i = 0; i < jsonArray.length();i++) {
                        products.add(new Product(jsonArray.getJSONObject(i)));
                    }

                    if(isPay){
                        getDataCharge(mOrder);
                    } else {
                        mOrder.setProducts(products);
                        setData(mOrder);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLdDialog.dismiss();
                }
            }

            @Override
            public void failed() {
                loadFrameLayout.showContentView();
                mLdDialog.dismiss();
            }

            @Override
            public void error() {
                loadFrameLayout.showContentView();
                mLdDialog.dismiss();
            }


        });
    }


    /**
     * Fills the header, the pay section, the contact line and the product rows from an order. Only
     * the pending status "待支付" turns on the pay bar and the pay mode and pay click handlers, so
     * other statuses show a read-only order.
     */
    private void setData(Order order){

        mOrderStatus = order.getStatus_desc();
        if(!StrUtils.isNullStr(mOrderStatus)){
            tvOrderStatus.setText(mOrderStatus);
            // A completed order takes the accent color and hides the right toolbar action, since
            // it can no longer be cancelled.
            if ("已完成".equals(mOrderStatus)){
                tvOrderStatus.setTextColor(getResources().getColor(R.color.color_accent));
                tvTitleRight.setVisibility(View.GONE);
            }
            if ("已支付".equals(mOrderStatus)){
                tvOrderStatus.setTextColor(ColorBase.ORDER_OK);
                tvTitleRight.setVisibility(View.GONE);
            } else if("待支付".equals(mOrderStatus)){
                tvTitleRight.setVisibility(View.VISIBLE);
                tvOrderStatus.setTextColor(getResources().getColor(R.color.redtishi));
                String countdown = "";
                // A positive validity from the server drives the countdown; otherwise a default of
                // 30 is passed to BaseUtils.countdown with the creation time.
                if(mOrder.validity > 0){
                    tvTimeValue.setText("" + mOrder.validity);
                    countdown = BaseUtils.countdown(mOrder.validity, mOrder.getCreated_at());
                } else {
                    countdown = BaseUtils.countdown(30, mOrder.getCreated_at());
                }
                if(!StrUtils.isNullStr(countdown)){
                    llOrderTime.setVisibility(View.VISIBLE);
                    // The countdown string is split on ":" and its first two parts become the last
                    // two arguments of setTime; a string without a colon would throw here.
                    timeTextView.setTime("", "", countdown.split(":")[0], countdown.split(":")[1]);
                }
                rlPayMode.setOnClickListener(this);
                btnPay.setOnClickListener(this);
                llPay.setVisibility(View.VISIBLE);
                Drawable dra= getResources().getDrawable(R.drawable.ic_me_arrow_right);
                Drawable draLeft= getResources().getDrawable(R.drawable.selector_pay_mode);
                dra.setBounds(0,0, dra.getMinimumWidth(), dra.getMinimumHeight());
                draLeft.setBounds(0, 0, draLeft.getMinimumWidth(), draLeft.getMinimumHeight());
                // The left drawable is a selector whose state follows tvPayMode.setSelected, which
                // is true for Alipay and false for WeChat below.
                tvPayMode.setCompoundDrawables(draLeft, null, dra, null);
                order.getProducts().get(0).getProduct_attr();
            }
            // A cancelled order switches the right action to deletion and sets isDelete, so
            // cancleOrder goes to the delete dialog.
            if ("已经取消".equals(mOrderStatus)){
                tvOrderStatus.setTextColor(getResources().getColor(R.color.edittext));
                tvTitleRight.setVisibility(View.VISIBLE);
                tvTitleRight.setText("删除订单");
                isDelete = true;
            }
        }

        // The server's is_delete flag also enables deletion, whatever the status text says.
        if(!StrUtils.isNullStr(mOrder.getIs_delete()) && mOrder.getIs_delete().equals("1")){
            isDelete = true;
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText("删除订单");
        }

        // Any channel other than "wx" shows Alipay and leaves payBaseCode at its default "alipay".
        if("wx".equals(mOrder.getChannel())){
            payBaseCode = "wx";
            tvPayMode.setSelected(false);
            tvPayMode.setText("微信支付");
        } else {
            tvPayMode.setSelected(true);
            tvPayMode.setText("支付宝支付");
        }

        tvPayAmount.setText("￥" + mOrder.getTotal());
        tvOrderMoney.setText("￥" + mOrder.getTotal());
        tvOrderNum.setText(mOrder.getSerial_number());

        // Contact line: with a bound phone A and a first user-info entry B it shows "A(B)"; with
        // only B it shows B; with only A it shows A; with neither it shows a prompt to bind a
        // phone.
        String mobile = PreferencesUtil.getBindPhond(getApplicationContext());
        ArrayList<String> loginInfo = PreferencesUtil.getUserInfo(getApplicationContext());
        if(loginInfo != null && !loginInfo.isEmpty() && loginInfo.get(0) != null){
            if(mobile == null){
                mobile = loginInfo.get(0);
            } else {
                mobile = mobile + "(" + loginInfo.get(0) + ")";
            }
        } else {
            if(mobile == null){
                mobile = "请尽快绑定手机号~";
            }
        }
        tvContactsPhone.setText(mobile);
        setOrder(llProductInfo, mOrder.getProducts(), mOrder);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the product_attr of the last product row built by setOrder; onActivityResult uses it
     * to choose the success display.
     */
    private String productAttr;
    /**
     * 订单条目
     */
    private void setOrder(LinearLayout layout, ArrayList<Product> l, Order order){

        for(int i = 0; i < l.size(); i++){
            final Product product = l.get(i);
            productAttr = product.getProduct_attr();
            View convertView = LayoutInflater.from(this).inflate(R.layout.item_order_product, null);
            TextView tvOrderTitle = ((TextView)convertView.findViewById(R.id.tv_order_title));
            TextView tvOrderPrice = ((TextView)convertView.findViewById(R.id.tv_order_price));
            TextView tvOrderTime = ((TextView)convertView.findViewById(R.id.tv_order_time));
            TextView tvProductNum = ((TextView)convertView.findViewById(R.id.tv_product_num));
            TextView tvFundMoney = ((TextView)convertView.findViewById(R.id.tv_fund_money));
            ImageView imageView = ((ImageView)convertView.findViewById(R.id.iv_product));
            // The per-row status and divider are hidden because the screen header already shows
            // the status.
            convertView.findViewById(R.id.tv_order_status).setVisibility(View.GONE);
            convertView.findViewById(R.id.bottomLine).setVisibility(View.GONE);
            if(!StrUtils.isNullStr(product.getProduct_attr()) && product.getProduct_attr().equals("fund_card")){
                String img = "http://img.shop.example" + product.getPictures()[0].getOriginal();
                ImageLoader.getInstance().displayImage(img, imageView);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FightGroupCardProductDetailsActivity.intentInto(FundOrderDetailsActivity.this, product.getId(), "");
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
            }
            tvOrderTitle.setText(product.getTitle());
            tvOrderPrice.setText("￥" + product.getSale_price());
            tvProductNum.setVisibility(View.VISIBLE);
            tvProductNum.setText("X1");
            tvOrderTime.setText(order.getCreated_at());
            // The fund amount column shows the product's cost price, not its sale price.
            tvFundMoney.setText(product.getCost_price());
            layout.addView(convertView);
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the switch below covers only this screen's
        // three clickable ids.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tvRight:
                cancleOrder();
                break;
            case R.id.rl_pay_mode:
                //支付方式dialog
                if(payModeWheel == null){
                    String s = tvPayMode.getText().toString();
                    int payModeIndex = 0;
                    if (!StrUtils.isNullStr(s)){
                        payModeIndex = DataUtils.indexOfSize(s);
                    }
                    payModeWheel = new MyWheelPopWindow(this, DataUtils.PAY_MODE, payModeIndex, new MyWheelPopWindow.WheelPopCallBack() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm(String result) {
                            tvPayMode.setText(result);
                            // Any choice other than the Alipay label maps to "wx", matching the
                            // two-way mapping in setData.
                            if(result.equals("支付宝支付")){
                                payBaseCode = "alipay";
                                tvPayMode.setSelected(true);
                            } else {
                                payBaseCode = "wx";
                                tvPayMode.setSelected(false);
                            }
                        }
                    });
                }
                payModeWheel.showPop(rootView);
                break;
            case R.id.btn_submit:
                // Until the first fetch succeeds there is no order to pay for, so a timeout
                // message is shown instead.
                if(mOrder == null){
                    showToast("连接超时。");
                    return;
                }
                mLdDialog.show();
                // The order is fetched again before paying, so the charge uses the server's latest
                // data and not what was rendered earlier.
                getOderData(mOrderId, true);
                break;
        }
    }

    /**
     * 取消订单
     */
    private void cancleOrder(){
        // Delete takes priority: once isDelete is set, the status checks below are skipped. The
        // delete runs only if the user confirms.
        if(isDelete){
            cancleDialog = new MyDialog(this, new MyDialog.DialogCallBack() {
                @Override
                public void isYes() {
                    deleteOrder();
                }
                @Override
                public void isNo() {
                    cancleDialog.dismiss();
                }
            });
            cancleDialog.setMessage("是否确定删除订单", "确定", "取消");
            cancleDialog.show();
            return;
        }

        // Paid or pending orders can still be cancelled here, after the user picks a reason. A
        // shipped order is sent to customer service. Any other status does nothing.
        if(mOrderStatus.equals("已支付") || mOrderStatus.equals("待支付")){
            // 未发货
            getCancleReasons();
            return;
        }

        if(mOrderStatus.equals("已发货")){
            // 已发货
            new ContactServiceDialog(this).show();
            return;
        }
    }

    /**
     * 删除
     */
    private void deleteOrder() {
        // Sent as a POST with _method=DELETE so the server treats it as a DELETE of this purchase.
        Map<String,String> args = new HashMap<>();
        args.put("_method", "DELETE");
        new Operator().operator("/purchases/" + mOrderId, args, null, PreferencesUtil.getHeader(getApplicationContext()), Request.Method.POST, new OperatorCallback() {
            @Override
            public void success(List<?> list) {
                String jsonStr = (String) list.get(0);
                try {
                    String message = new JSONObject(jsonStr).getString("message");
                    // The screen closes only when the server's message equals the success text;
                    // any other message, failure or error leaves it open with no feedback.
                    if("成功".equals(message)){
                        showToast("删除成功");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Loads the cancel reasons. With none it cancels right away with an empty reason; otherwise it
     * shows a wheel with the first reason selected. popWheel is cleared on confirm or cancel, so
     * each tap builds a fresh wheel from the latest list.
     */
    private void getCancleReasons(){
        Request<List<String>> request = NetWorkApiManager.getInstance().getCancelReasons(new NetWorkApi.Callback<List<String>>() {
            @Override
            public void success(List<String> data) {
                if (ListUtils.isEmpty(data)) {
                    postCancleOrder("");
                } else {
                    popWheel = new MyWheelPopWindow(FundOrderDetailsActivity.this, data.toArray(), 0, new MyWheelPopWindow.WheelPopCallBack() {
                        @Override
                        public void onCancel() {
                            popWheel = null;
                        }

                        @Override
                        public void onConfirm(String result) {
                            postCancleOrder(result);
                            popWheel = null;
                        }
                    });
                    popWheel.showPop(rootView);
                }
            }

            @Override
            public void failure(Exception ex) {
                showToast("请稍后再试");
            }
        });
        request.setTag(TAG_CANCEL_ORDER_REASONS);
        VolleyRequestQueueManager.add(request);
    }

    private void postCancleOrder(String reason){
        // The reason string, possibly empty, is sent with the purchase id; on success the screen
        // closes because the order is no longer pending.
        Request<String> request = NetWorkApiManager.getInstance().createCancelPurchaseRequest(mOrderId, reason, new NetWorkApi.Callback<String>() {

            @Override
            public void success(String data) {
                showToast(getResources().getString(R.string.cancle_success));
                finish();
            }

            @Override
            public void failure(Exception ex) {
                showToast(getResources().getString(R.string.cancle_failure));
            }
        });
        request.setTag(TAG_CANCEL_ORDER);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag keeps queued responses from reaching callbacks after the activity is
        // gone; only these three tags are cancelled here.
        VolleyRequestQueueManager.cancelAll(TAG_CANCEL_ORDER);
        VolleyRequestQueueManager.cancelAll(TAG_CANCEL_ORDER_REASONS);
        VolleyRequestQueueManager.cancelAll(PAY_ORDER);
    }

    /**
     * Asks the server for a charge on the given channel. A non-empty "error" field in the reply is
     * shown as a toast and stops the flow. Otherwise the reply's "id" is kept for afterPay, and
     * the whole JSON string is passed as the charge to the Ping++ PaymentActivity, whose answer
     * comes back in onActivityResult.
     */
    private void getDataCharge(Order order){
        Request<String> request = NetWorkApiManager.getInstance().payOrder(order.getId(), payBaseCode, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String data) {
                // The loading dialog shown by the pay button is closed before any outcome, so it
                // does not stay on top of the payment screen or an error toast.
                mLdDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(data);
                    String error = json.optString("error");
                    if (error != null && !"".equals(error)){
                        showToast(error);
                        return;
                    }

                    alipay_trade_no = new JSONObject(data).getString("id");

                    Intent intent = new Intent(FundOrderDetailsActivity.this, PaymentActivity.class);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(Exception ex) {
                ex.printStackTrace();
                mLdDialog.dismiss();
                T.getInstance().showToast("亲,系统繁忙");
            }
        });
        request.setTag(PAY_ORDER);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void initToolBar(O2Toolbar o2Toolbar) {
        super.initToolBar(o2Toolbar);
        o2Toolbar.setTitle("订单详情");
        // tvTitleRight starts hidden and labelled for cancelling; setData shows it or relabels it
        // for deletion once the order status is known.
        tvTitleRight = (TextView)o2Toolbar.findViewById(R.id.tvRight);
        tvTitleRight.setText("取消订单");
        tvTitleRight.setVisibility(View.GONE);
        tvTitleRight.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the result extras are read directly, so the payment activity must
                // return a data intent with extras.
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 */
                if("success".equals(result)){
                    // The server is notified of success before the screen reacts. "9000" is the
                    // one code afterPay maps to TRADE_SUCCESS.
                    afterPay("9000", mOrder);
                    // The success display depends on the last product's attribute: "fund_card"
                    // swaps in the success image, "girl_recharge" shows a dialog that closes the
                    // screen on confirm, and no attribute shows the success layout, whose image
                    // closes the screen on tap. Any other attribute gets only the server
                    // notification.
                    if(!StrUtils.isNullStr(productAttr)){
                        if(productAttr.equals("fund_card")){
                            ivPaySuccess.setImageResource(R.drawable.ic_ok);
                        } else if(productAttr.equals("girl_recharge")){
                            dialog = new SubmitApplyInfoDialog(this, R.drawable.ic_experience_division_submit_success,
                                    "您的" + mOrder.getTotal() + "元体验押金充值成功", new SubmitApplyInfoDialog.DialogCallBack() {
                                @Override
                                public void isYes() {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        llPaySuccess.setVisibility(View.VISIBLE);
                        ivPaySuccess.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                } else if("fail".equals(result)){
                    // An unknown result string is treated the same as a failure below.
                    showMsg("支付失败", "", "");
                } else if("cancel".equals(result)){
                    showMsg("支付取消", "", "");
                } else {
                    showMsg("支付失败", "", "");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showMsg("取消支付", "", "");
            }
        }
    }

    /**
     * Joins the title with each non-empty extra line; for example showMsg("支付失败", "", "") shows
     * only the title. Both extra strings must be non-null because their length is read.
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (msg2.length() != 0) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * Reports the payment outcome to the server with the order id, total, user id and the charge
     * id saved by getDataCharge. Code "9000" maps to TRADE_SUCCESS and any other code to
     * TRADE_FINISHED. A null order sends nothing, and the reply is only logged.
     */
    public void afterPay(String code, Order order) {
        if (null == order) {
            return;
        }
        HashMap<String,String> arg = new HashMap<>();
        arg.put("alipay_out_trade_no", order.getId());
        arg.put("alipay_total_fee", order.getTotal());
        arg.put("alipay_trade_status", "9000".equals(code) ? "TRADE_SUCCESS" : "TRADE_FINISHED");
        arg.put("customer_id", "" + PreferencesUtil.getUserId(this));
        arg.put("alipay_trade_no", alipay_trade_no);
        Request<String> request = NetWorkApiManager.getInstance().payPayments(arg, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String json) {
                L.i("dev_user", "payJSOn=" + json);
            }

            @Override
            public void failure(Exception ex) {
                ex.printStackTrace();
            }
        });
        request.setTag(PAY_ORDER_CALLBACK);
        VolleyRequestQueueManager.add(request);
    }
    /**
     * Kept in a field so the dialog's own isYes callback can dismiss it.
     */
    private SubmitApplyInfoDialog dialog;
}

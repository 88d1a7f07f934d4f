/*
 * Takes an existing fund or deposit order, lets the user choose a payment channel, and pays or
 * cancels the order. The order passed in the start intent fills the order number, price, user line
 * and countdown. The pay button asks the backend for a charge JSON and hands it to the Ping++
 * PaymentActivity. onActivityResult reads the outcome and, on success, reports it back through
 * afterPay. Cancelling first loads the reasons into a wheel popup, then posts the chosen reason.
 * Each request is tagged so onDestroy can cancel it, and mType (0 or not) decides whether leaving
 * goes through MyOrderActivity.
 */
package com.bridalia.o2bra.ui.activity.fund;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.pingplusplus.android.PaymentActivity;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.FundOrder;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.user.MyOrderActivity;
import com.bridalia.o2bra.ui.widget.MyWheelPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.SubmitApplyInfoDialog;
import com.bridalia.o2bra.ui.widget.TimeTextView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.L;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值内衣基金(体验押金)订单支付页面
 */
public class FundPayActivity extends BaseToolBarActivity  {

    private static final String TAG = "FundPayActivity";
    /**
     * Volley tag for the payOrder request; onDestroy cancels requests by this tag.
     */
    private static final String PAY_ORDER = TAG + ":pay_order";
    /**
     * Tag for the afterPay report; onDestroy does not cancel requests with this tag.
     */
    private final static String PAY_ORDER_CALLBACK = TAG + ":pay_order_callback";//结算成功后写入后台

    private static final String TAG_CANCEL_ORDER = TAG + "cancel_order";//取消订单
    private static final String TAG_CANCEL_ORDER_REASONS = TAG + "cancel_order_reasons";//取消订单原因列表

    /**
     * 起始参数
     */
    public static final String EXTRA_TYPE = "extra_type"; // 0 内衣基金 ,1 体验押金
    /**
     * Key for the Serializable FundOrder; without it initView leaves the content hidden and
     * returns early.
     */
    public static final String EXTRA_FUND_ORDER = "extra_fund_order";
    /**
     * 返回参数
     */
    public static final int MY_RESULT = 678;

    //控件区
    private RelativeLayout rlAlipay;
    private ImageView ivAlipaySelect;
    private RelativeLayout rlWxpay;
    private ImageView ivWxSelect;
    private ImageView ivOrderOk;
    private LinearLayout layoutOk;
    private TextView tvOrderUser;
    private TextView tvPrice;
    private TextView tvSernumber;
    private TextView tvOrderSubmit;
    private TimeTextView mTimeTextView;
    private ScrollView scrollView;
    private RelativeLayout rootView;

    private SubmitApplyInfoDialog dialog;

    //数据区
    /**
     * 起始的参数
     */
    private int mType = 0; // 0 内衣基金 ,1 体验押金
    private FundOrder fundOrder;
    /**
     * Channel code sent to payOrder; starts as "alipay" to match the Alipay row that initView
     * marks selected, and onClick switches it between "alipay" and "wx".
     */
    private String payBaseCode = "alipay";
    /**
     * Request code that matches the PaymentActivity result in onActivityResult.
     */
    public static int REQUEST_CODE_PAYMENT = 888;
    /**
     * Set from the "id" field of the charge JSON in refreshPay, then sent by afterPay as
     * alipay_trade_no whichever channel was used.
     */
    private String alipay_trade_no = null;

    private TextView tvTitleRight;

    /**
     * ftype
     * 0 内衣基金
     * 1体验押金
     */
    public static void intenInto(Activity activity, FundOrder fundOrder,int ftype) {
        // Started for a result with MY_RESULT, so the caller can react when this screen sets
        // RESULT_OK after a cancel or a close.
        Intent intent = new Intent(activity, FundPayActivity.class);
        intent.putExtra(EXTRA_TYPE, ftype); // 0内衣基金  1体验押金
        intent.putExtra(EXTRA_FUND_ORDER,fundOrder);
        activity.startActivityForResult(intent, MY_RESULT);
    }

    private MyWheelPopWindow popWheel;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_pay_fund);

        // Read here, before the toolbar and views are set up, because the title and every later
        // back, cancel and payment branch depend on it.
        mType = getIntent().getIntExtra(EXTRA_TYPE, 0);

        if(mType == 0)
            setTitle("充值内衣基金");
        else
            setTitle("充值体验押金");

    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        tvTitleRight = (TextView) toolbar.findViewById(R.id.tvRight);
        tvTitleRight.setText("取消订单");
        tvTitleRight.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only for non-zero types does the Up button first open the order list; the default
        // handling still runs afterwards.
        if (item.getItemId() == android.R.id.home && mType != 0) {
            MyOrderActivity.intentInto(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {

        rlAlipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        rootView = (RelativeLayout) findViewById(R.id.real_content_base);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        rlWxpay = (RelativeLayout) findViewById(R.id.rl_wxpay);
        ivAlipaySelect = (ImageView) findViewById(R.id.iv_alipay_select);
        ivWxSelect = (ImageView) findViewById(R.id.iv_wxpay_select);
        ivOrderOk = (ImageView) findViewById(R.id.order_ok);
        tvOrderUser = (TextView) findViewById(R.id.tvOrderUser);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvSernumber = (TextView) findViewById(R.id.tvSernumber);
        tvOrderSubmit = (TextView) findViewById(R.id.tv_fund_submit);
        mTimeTextView = (TimeTextView) findViewById(R.id.time_text);
        layoutOk = (LinearLayout) findViewById(R.id.linearIsGone);

        // Selection state starts on Alipay, in step with the default payBaseCode.
        ivAlipaySelect.setSelected(true);

        fundOrder = (FundOrder) getIntent().getSerializableExtra(EXTRA_FUND_ORDER);

        if (fundOrder != null) {

            tvSernumber.setText(fundOrder.getSerial_number());
            tvPrice.setText("￥" + fundOrder.getTotal());

            String phone = PreferencesUtil.getBindPhond(getApplicationContext());
            ArrayList<String> mUserInfo = PreferencesUtil.getUserInfo(getApplicationContext());
            String userInfo;

            // Builds the user line from the bound phone P and the first stored user-info entry N:
            // "P(N)" when both exist, N alone without a phone, P alone without info, and a prompt
            // to bind a phone when neither exists.
            if ((mUserInfo != null) && !(mUserInfo.isEmpty()) && (mUserInfo.get(0) != null)) {

                if (phone == null)
                    userInfo = mUserInfo.get(0);
                else
                    userInfo = phone + "(" + mUserInfo.get(0) + ")";
            } else {
                if (phone == null)
                    userInfo = "请尽快绑定手机号~";
                else
                    userInfo = phone;
            }
            tvOrderUser.setText(userInfo);

            // The scroll view is made visible only when there is an order to show.
            scrollView.setVisibility(View.VISIBLE);
        }

        if (fundOrder == null) return;

        String countdown;

        // A positive validity is used as the countdown length; otherwise 30 is passed to
        // BaseUtils.countdown together with the creation time.
        if (fundOrder.validity > 0) {
            countdown = BaseUtils.countdown(fundOrder.validity, fundOrder.getCreated_at());
        } else {
            countdown = BaseUtils.countdown(30, fundOrder.getCreated_at());
        }

        // The countdown string must contain a ':'; its first two parts become the last two
        // arguments of setTime, and an empty result leaves the timer unset.
        if (!(StrUtils.isNullStr(countdown))) {
            mTimeTextView.setTime("", "",
                    countdown.split(":")[0],
                    countdown.split(":")[1]);
        }
    }

    @Override
    protected void setListeners() {

        rlAlipay.setOnClickListener(this);
        rlWxpay.setOnClickListener(this);
        tvOrderSubmit.setOnClickListener(this);

        ivOrderOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                /**
                 * 动态生成点击区域，即右上角五分之一的表格的宽高
                 */

                float maxIndexX;
                float maxIndexY;

                // getWidth()/5 is integer division before being stored as a float: a 253x100 image
                // gives 50 and 20, so a touch closes the page only when x > 200 and y < 20.
                maxIndexX = ivOrderOk.getWidth() / 5;
                maxIndexY = ivOrderOk.getHeight() / 5;

                if ((event.getX() > 4 * maxIndexX) && event.getY() < maxIndexY) {
                    // Closing through this corner returns RESULT_OK with the start intent, the
                    // same result a successful cancel sets.
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
                // Returning false leaves the touch unconsumed, so the view's normal handling still
                // runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.rl_alipay://支付宝
                ivAlipaySelect.setSelected(true);
                ivWxSelect.setSelected(false);

                payBaseCode = "alipay";

                break;

            case R.id.rl_wxpay://微信
                ivAlipaySelect.setSelected(false);
                ivWxSelect.setSelected(true);

                payBaseCode = "wx";

                break;

            case R.id.tvRight://取消订单

                // Cancelling always goes through the reason list first; postCancleOrder is reached
                // only from its callbacks.
                getCancleReasons();

                break;

            case R.id.tv_fund_submit://点击了付款的按钮

                if (mType == 0) {
                    refreshPay();
                } else {
                    refreshPay();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Non-zero types open the order list before the normal back handling finishes this screen.
        if (mType != 0) {//类型为其他时,都跳转到我的订单
            MyOrderActivity.intentInto(this);
        }
        super.onBackPressed();
    }

    /**
     * 获取取消订单原因
     */
    private void getCancleReasons() {
        Request request = NetWorkApiManager.getInstance().getCancelReasons(new NetWorkApi.Callback<List<String>>() {
            @Override
            public void success(List<String> list) {
                // An empty or missing reason list cancels at once with an empty reason and shows
                // no popup.
                if (ListUtils.isEmpty(list)) {
                    postCancleOrder("");
                    return;
                }

                // The popup lists the reasons with position 0 preselected; onConfirm's string is
                // passed on as the cancel reason.
                popWheel = new MyWheelPopWindow(FundPayActivity.this, list.toArray(), 0, new MyWheelPopWindow.WheelPopCallBack() {
                    @Override
                    public void onConfirm(String index) {
                        postCancleOrder(index);
                        // The popup reference is cleared on confirm and on cancel, so it is held
                        // only while showing.
                        popWheel = null;
                    }

                    @Override
                    public void onCancel() {
                        popWheel = null;
                    }
                });

                popWheel.showPop(rootView);
            }

            @Override
            public void failure(Exception e) {
                showToast("请稍后再试");
            }
        });
        request.setTag(TAG_CANCEL_ORDER_REASONS);
        VolleyRequestQueueManager.add(request);
    }


    private void postCancleOrder(String reason) {
        // Without an order there is no id to cancel, so nothing is sent.
        if (fundOrder == null) {
            return;
        }

        Request request = NetWorkApiManager.getInstance().createCancelPurchaseRequest(fundOrder.getFundOrderId(), reason, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String s) {
                showToast(getResources().getString(R.string.cancle_success));
                // RESULT_OK is set before finishing so the caller started with MY_RESULT can close
                // its own screen too.
                setResult(RESULT_OK,getIntent());

                if(mType != 0) {
                    MyOrderActivity.intentInto(FundPayActivity.this);
                }
                finish();
            }

            @Override
            public void failure(Exception e) {
                showToast(getResources().getString(R.string.cancle_failure));
            }
        });
        request.setTag(TAG_CANCEL_ORDER);
        VolleyRequestQueueManager.add(request);
    }

    private void refreshPay() {
        if (fundOrder == null) return;
        // The loading dialog is dismissed in both success and failure callbacks.
        mLdDialog.show();

        Request request = NetWorkApiManager.getInstance().payOrder(fundOrder.getFundOrderId(), payBaseCode, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String payJson) {
                mLdDialog.dismiss();
                try {
                    // optString returns "" when the key is missing, so only a non-empty "error"
                    // value stops the payment and is shown as a toast.
                    String errorMsg = new JSONObject(payJson).optString("error");
                    if (errorMsg != null && !"".equals(errorMsg)) {
                        showToast(errorMsg);
                        return;
                    }

                    // If the response is not JSON or has no "id", the JSONException is only
                    // printed and no payment screen opens.
                    alipay_trade_no = new JSONObject(payJson).getString("id");

                    Intent intent = new Intent(FundPayActivity.this, PaymentActivity.class);
                    // The whole response body is passed unchanged as the charge for
                    // PaymentActivity.
                    intent.putExtra(PaymentActivity.EXTRA_CHARGE, payJson);
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                mLdDialog.dismiss();
                T.getInstance().showToast("亲,系统繁忙");
            }
        });
        request.setTag(PAY_ORDER);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * onActivityResult 获得支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // The payment screen reports "success", "fail" or "cancel" under pay_result; any
                // other value is treated as a failure.
                String result = data.getExtras().getString("pay_result");
                if ("success".equals(result)) {

                    // Type 0 reveals the success layout in place; other types show a dialog whose
                    // OK button finishes the activity without setting a result.
                    if (mType == 0) {

                        layoutOk.setVisibility(View.VISIBLE);
                    } else {
                        //支付成功回调
                        dialog = new SubmitApplyInfoDialog(
                                this,
                                R.drawable.ic_experience_division_submit_success,
                                "您的" + fundOrder.getTotal() + "元体验押金充值成功",
                                new SubmitApplyInfoDialog.DialogCallBack() {
                                    @Override
                                    public void isYes() {
                                        dialog.dismiss();
                                        FundPayActivity.this.finish();
                                    }
                                });
                        dialog.show();
                    }
                    // The success report is sent for both types, always with status "9000", so
                    // afterPay maps it to TRADE_SUCCESS.
                    afterPay("9000", fundOrder);//支付成功后,后台写入状态
                } else if ("fail".equals(result)) {
                    showMsg("支付失败", "", "");
                } else if ("cancel".equals(result)) {
                    showMsg("支付取消", "", "");
                } else {
                    showMsg("支付失败", "", "");
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                showMsg("支付取消", "", "");
            }
        }
    }

    /**
     * 向后台提交支付完后的结果
     *
     * @param resultStatus 支付的结果提示
     */
    public void afterPay(String resultStatus, FundOrder fundOrder) {

        if (fundOrder == null)
            return;

        HashMap mAfterPay = new HashMap<>();

        // The order id and total come from the FundOrder, and the trade number comes from the
        // charge id stored by refreshPay.
        mAfterPay.put("alipay_out_trade_no", fundOrder.getFundOrderId());//商品订单号
        mAfterPay.put("alipay_total_fee", fundOrder.getTotal());
        // Only "9000" gives TRADE_SUCCESS; any other status is reported as TRADE_FINISHED.
        mAfterPay.put("alipay_trade_status", "9000".equals(resultStatus) ? "TRADE_SUCCESS" : "TRADE_FINISHED");
        mAfterPay.put("customer_id", PreferencesUtil.getUserId(this) + "");
        mAfterPay.put("alipay_trade_no", alipay_trade_no);

        Request request = NetWorkApiManager.getInstance().payPayments(mAfterPay, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String payJSOn) {
                // The backend reply is only logged; neither outcome changes the screen.
                L.i("paydebug", "payJSOn=" + payJSOn);
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });

        request.setTag(PAY_ORDER_CALLBACK);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * @param msg1 如果提示太长,则分为两行进行显示
     * @param msg2
     * @param msg3
     */
    public void showMsg(String msg1, String msg2, String msg3) {

        // msg2 and msg3 must be non-null because length() is called on them; showMsg("支付失败", "",
        // "") gives a single-line message.
        String str = msg1;
        if (msg2.length() != 0) {
            str += "\n" + msg2;
        }
        if (msg3.length() != 0) {
            str += "\n" + msg3;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        // A null listener makes OK simply close the dialog.
        builder.setPositiveButton("OK", null);
        builder.create().show();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Outstanding cancel, reason and payment requests are dropped when the screen is
        // destroyed, so their callbacks do not touch a finished activity.
        VolleyRequestQueueManager.cancelAll(TAG_CANCEL_ORDER);
        VolleyRequestQueueManager.cancelAll(TAG_CANCEL_ORDER_REASONS);
        VolleyRequestQueueManager.cancelAll(PAY_ORDER);
    }


}

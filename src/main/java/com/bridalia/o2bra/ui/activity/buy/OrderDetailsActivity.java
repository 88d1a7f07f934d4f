/*
 * Loads one purchase order by id, shows it, and lets the user pay, cancel or delete it. findViews
 * reads the id from the launching intent, and initView binds the views and calls getOderData,
 * whose parsed Order is drawn by setData according to its status text. Paying fetches the order
 * again, requests a charge in getDataCharge, hands it to the Ping++ PaymentActivity, and
 * onActivityResult reports the outcome and calls afterPay on success. The toolbar's right-hand
 * text runs cancleOrder, which deletes the order, picks a cancel reason and posts it, or opens a
 * contact dialog. The fields order, mOrderStatus, payBaseCode, isDelete and alipay_trade_no are
 * written by earlier steps and read by later ones.
 */
package com.bridalia.o2bra.ui.activity.buy;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.pingplusplus.android.PaymentActivity;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Order;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.model.Tag;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.BarInfoActivity;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.fightGroup.FightGroupCardProductDetailsActivity;
import com.bridalia.o2bra.ui.widget.ContactServiceDialog;
import com.bridalia.o2bra.ui.widget.LoadFrameLayout;
import com.bridalia.o2bra.ui.widget.MyDialog;
import com.bridalia.o2bra.ui.widget.MyWheelPopWindow;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.PromotionView;
import com.bridalia.o2bra.ui.widget.TimeTextView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.o2bra.util.DataUtils;
import com.bridalia.o2bra.util.ImageUtils;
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
public class OrderDetailsActivity extends BaseToolBarActivity {
    /**
     * TAG prefixes the Volley request tags below, and onDestroy cancels pending requests by the
     * two cancel-order tags.
     */
    private static final String TAG = "OrderDetailsActivity";
    private static final String TAG_CANCEL_ORDER = TAG + "cancel_order";
    private static final String TAG_CANCEL_ORDER_REASONS = TAG + "cancel_order_reasons";
    private static final String PAY_ORDER = TAG + ":pay_order";
    private static final String PAY_ORDER_CALLBACK = TAG + ":pay_order_callback";

    /**
     * Intent extra key under which intenInto stores the order id and findViews reads it back.
     */
    public static final String EXTRA_ID = "extra_id";

    private LoadFrameLayout loadFrameLayout;
    private ScrollView scrollView;
    private RelativeLayout rootView, rlPromotion;
    private PromotionView llPromotionContent;

    private ImageView ivAvatar, ivPaySuccess;
    private TextView tvGiveWho;
    private TextView tvCoupon;
    private TextView tvTimeValue;
    private TextView tvOrderStatus;
    private TextView tvOrderMoney;
    private TextView tvFreightMoney;
    private TextView tvPayAmount;
    private TextView tvFundMoney;
    private TextView tvTitleRight;
    private LinearLayout llOrderTime;
    private TextView tvOrderNum;
    private TextView tvExpressCompany;//物流公司
    private TextView tvExpressNum;//物流单号
    private LinearLayout llProductInfo;
    private LinearLayout llPaySuccess;
    private RelativeLayout rlExpress;
    //收货人
    private TextView tvConsigneeName;
    private TextView tvConsigneePhone;
    private TextView tvConsigneeAddress;
    //联络人
    private TextView tvContactsName;
    private TextView tvContactsPhone;
    /**
     * Channel code sent to payOrder: "alipay" by default, set from the order's channel in setData
     * and by the pay-mode wheel. Only "alipay" or "wx" is ever assigned.
     */
    private String payBaseCode = "alipay";
    //支付方式
    private RelativeLayout rlPayMode;
    private TextView tvPayMode;
    //支付
    private LinearLayout llPay;
    private Button btnPay;
    /**
     * Replaced on every successful fetch, including the pay fetch, where its product list is not
     * filled in. The null check on the pay button relies on it.
     */
    private Order order;
    private MyWheelPopWindow popWheel, payModeWheel;
    private TimeTextView timeTextView;
    /**
     * Status description text from the order; setData styles the screen by it and cancleOrder
     * chooses its action by it.
     */
    private String mOrderStatus;
    private MyDialog cancleDialog;
    private String mOrderId;
    /**
     * Avatar options: cached in memory and on disk, cropped to a circle, with the default avatar
     * for a failed load or empty URI. Only the gift-less avatar in setData uses them.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).resetViewBeforeLoading(true)
            .displayer(new CircleBitmapDisplayer())
            .showImageOnFail(R.drawable.ic_user_avatar_default)
            .showImageForEmptyUri(R.drawable.ic_user_avatar_default)
            .build();
    /**
     * True only when the status is "已经取消" (cancelled) and is_deletable is "1"; it switches the
     * toolbar action from cancel to delete.
     */
    private boolean isDelete = false;
    /**
     * Request code passed to startActivityForResult for the payment screen and matched again in
     * onActivityResult.
     */
    public static int REQUEST_CODE_PAYMENT = 888;
    /**
     * Holds the "id" of the charge returned by payOrder; afterPay sends it, and it stays null
     * until a charge response is parsed.
     */
    private String alipay_trade_no = null;

    public static void intenInto(Activity activity, String id) {
        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected void findViews() {
        // initView passes mOrderId to getOderData, so the extra has to be read here before
        // initView runs.
        setContentView(R.layout.activity_order_details);
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra(EXTRA_ID);
    }

    @Override
    protected void initView() {
        rootView = findViewById(R.id.root_view);
        loadFrameLayout = (LoadFrameLayout) findViewById(R.id.loadLayout);
        scrollView = (ScrollView) findViewById(R.id.scroll);

        ivAvatar = (ImageView) findViewById(R.id.iv_give_who);
        tvGiveWho = (TextView) findViewById(R.id.tv_give_who);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvOrderMoney = (TextView) findViewById(R.id.tv_order_money);
        tvOrderNum = findViewById(R.id.tv_order_num);

        llOrderTime = (LinearLayout) findViewById(R.id.ll_order_time);
        // Hidden until setData finds a pending order with a non-empty countdown.
        llOrderTime.setVisibility(View.GONE);
        timeTextView = (TimeTextView) findViewById(R.id.time_text);
        llProductInfo = (LinearLayout) findViewById(R.id.ll_product_info);//信息菜单

        rlExpress = findViewById(R.id.rl_express);
        tvExpressCompany = findViewById(R.id.tv_express_company);
        tvExpressNum = findViewById(R.id.tv_express_number);

        //收货人信息
        tvConsigneeName = (TextView) findViewById(R.id.tv_consignee_name);
        tvConsigneePhone = (TextView) findViewById(R.id.tv_consignee_phone);
        tvConsigneeAddress = (TextView) findViewById(R.id.tv_consignee_address);

        //联络人信息
        tvContactsName = (TextView) findViewById(R.id.tv_contacts_name);
        tvContactsPhone = (TextView) findViewById(R.id.tv_contacts_phone);

        //支付方式
        rlPayMode = (RelativeLayout) findViewById(R.id.rl_pay_mode);
        tvPayMode = (TextView) findViewById(R.id.tv_pay_mode);
        tvCoupon = (TextView) findViewById(R.id.tv_coupon);//优惠劵
        tvFundMoney = (TextView) findViewById(R.id.tv_fund_money);

        tvFreightMoney = (TextView) findViewById(R.id.tv_freight_money);
        tvPayAmount = (TextView) findViewById(R.id.tv_pay_amount);

        llPay = (LinearLayout) findViewById(R.id.layout_pay);

        btnPay = (Button) findViewById(R.id.btn_submit);

        llPaySuccess = (LinearLayout) findViewById(R.id.ll_pay_success);
        ivPaySuccess = findViewById(R.id.order_ok);

        rlPromotion = (RelativeLayout) findViewById(R.id.rl_promotion);
        llPromotionContent = (PromotionView) findViewById(R.id.ll_promotion_content);
        // No click handlers are attached to the consignee or contact rows on this screen, and
        // their arrows are hidden to match.
        findViewById(R.id.iv_consignee_arrow).setVisibility(View.GONE);
        findViewById(R.id.iv_contacts_arrow).setVisibility(View.GONE);
        tvTimeValue = (TextView) findViewById(R.id.tv_time_value);
        // First load uses isPay false, so the response fills the views rather than starting a
        // payment.
        getOderData(mOrderId, false);
    }

    /**
     * Shows the promotion block and hands it the tags; setData calls this only when the order's
     * binds list is non-empty.
     */
    private void addPromotionContent(List<Tag> lables) {
        rlPromotion.setVisibility(View.VISIBLE);
        llPromotionContent.setData(this, lables);
    }

    /**
     * Fetches "/users/0/purchases/{orderId}" with no params or headers and parses the first
     * element of the result. With isPay false the products are attached and setData draws the
     * screen; with isPay true the fresh order goes straight to getDataCharge and the views are
     * left unchanged.
     */
    private void getOderData(String orderId, final boolean isPay) {
        // The loading overlay is replaced by the content view on every callback path, including
        // failed and error.
        loadFrameLayout.showLoadingView();
        Operator operator = new Operator();
        operator.operator("/users/0/purchases/" + orderId, null, null,
                null, 0, new OperatorCallback() {
                    @Override
                    public void success(List<?> data) {
                        loadFrameLayout.showContentView();
                        String js = data.get(0).toString();
                        try {
                            JSONObject object = new JSONObject(js);
                            // The order field is updated before the product arrays are read, so a
                            // later JSONException still leaves this new order in place.
                            order = new Order(object);
                            // throws if the single "product" entry is missing
                            object.getJSONObject("product");
                            // "products" and "items" are read in parallel by index: products[i]
                            // gets its size and count from items[i]. If "items" is shorter than
                            // "products", getJSONObject throws and the catch below runs.
                            JSONArray productServ = object.getJSONArray("products");//多个
                            ArrayList<Product> products = new ArrayList<Product>();
                            for (int i = 0; i < productServ.length(); i++) {
                                Product product = new Product(productServ.getJSONObject(i));
                                product.setSize(object.getJSONArray("items").getJSONObject(i).getString("size"));
                                product.setCount(object.getJSONArray("items").getJSONObject(i).getString("count"));
                                products.add(product);
                            }
                            // A pay fetch skips setOrder and setData, so the order passed on has
                            // no product list set.
                            if (isPay) {
                                getDataCharge(order);
                            } else {
                                order.setProducts(products);
                                setData(order);
                            }
                        } catch (JSONException e) {
                            // A parse failure leaves the screen as it was and closes the loading
                            // dialog shown by the pay button.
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
     * Fills every view from the order. The status-specific styling and actions run only when the
     * status text is non-empty; the fields after that block are set in all cases.
     */
    private void setData(Order order) {
        //设置订单状态
        mOrderStatus = order.getStatus_desc();
        if (!StrUtils.isNullStr(mOrderStatus)) {
            tvOrderStatus.setText(mOrderStatus);
            // "已完成" (completed) hides the toolbar action, since cancleOrder has nothing to do for
            // that status.
            if ("已完成".equals(mOrderStatus)) {
                tvOrderStatus.setTextColor(getResources().getColor(R.color.color_accent));
                tvTitleRight.setVisibility(View.GONE);
            }
            // "已支付" (paid) keeps the toolbar's cancel text, which cancleOrder answers by fetching
            // cancel reasons.
            if ("已支付".equals(mOrderStatus)) {
                tvOrderStatus.setTextColor(ColorBase.ORDER_OK);
            } else if ("待支付".equals(mOrderStatus)) {
                tvOrderStatus.setTextColor(getResources().getColor(R.color.redtishi));
                String surplus = null;

                // A positive validity is shown and used as the countdown length from created_at;
                // otherwise 30 is passed instead. The result is expected as two ":"-separated
                // parts, so "12:30" gives "12" and "30" as the last two arguments of setTime.
                if (order.validity > 0) {
                    tvTimeValue.setText(order.validity + "");
                    surplus = BaseUtils.countdown(order.validity, order.getCreated_at());
                } else {
                    surplus = BaseUtils.countdown(30, order.getCreated_at());
                }
                if (!StrUtils.isNullStr(surplus)) {
                    llOrderTime.setVisibility(View.VISIBLE);
                    timeTextView.setTime("", "", surplus.split(":")[0], surplus.split(":")[1]);
                }
                // The pay-mode row and pay button get click listeners only for "待支付" (pending), so
                // for other statuses they never reach onClick.
                rlPayMode.setOnClickListener(this);
                btnPay.setOnClickListener(this);

                llPay.setVisibility(View.VISIBLE);
                // setCompoundDrawables draws with each drawable's own bounds, so the bounds are
                // set to the minimum size first; without this the icons would have no size.
                Drawable drawable = getResources().getDrawable(R.drawable.ic_me_arrow_right);
                Drawable payDrawable = getResources().getDrawable(R.drawable.selector_pay_mode);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                payDrawable.setBounds(0, 0, payDrawable.getMinimumWidth(), payDrawable.getMinimumHeight());
                tvPayMode.setCompoundDrawables(payDrawable, null, drawable, null);
            }
            // For "已发货" (shipped) the express row appears only when a tracking number exists, and
            // the company name is optional. Tapping it opens a web view with the tracking number
            // appended to the query string.
            if ("已发货".equals(mOrderStatus)) {
                tvOrderStatus.setTextColor(ColorBase.TEXT);
                if (!StrUtils.isNullStr(order.getShipment_trade_no())) {
                    rlExpress.setVisibility(View.VISIBLE);
                    tvExpressNum.setText(order.getShipment_trade_no());

                    if (!StrUtils.isNullStr(order.getShipment_company())) {
                        tvExpressCompany.setText(order.getShipment_company());
                    }

                    rlExpress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the activity's order field at tap time, so the most recently
                            // fetched order supplies the tracking number.
                            DayInfoWebViewActivity.intenInto(
                                    OrderDetailsActivity.this,
                                    "物流信息", "http://m.kuaidi100.com/result.jsp?nu="
                                            + OrderDetailsActivity.this.order.getShipment_trade_no());
                        }
                    });
                }
            }

            // A cancelled order is deletable only when is_deletable is exactly "1"; otherwise the
            // toolbar text is blanked and isDelete is reset.
            if ("已经取消".equals(mOrderStatus)) {
                if (!StrUtils.isNullStr(order.getIs_deletable())
                        && order.getIs_deletable().equals("1")) {
                    isDelete = true;
                    tvTitleRight.setText("删除订单");
                    tvOrderStatus.setTextColor(getResources().getColor(R.color.edittext));
                } else {
                    isDelete = false;
                    tvTitleRight.setText("");
                }
            }
            // "已退货" (returned) blanks the toolbar text, and cancleOrder takes no action for this
            // status.
            if ("已退货".equals(mOrderStatus)) {
                tvTitleRight.setText("");
            }
        }


        // Only "wx" selects that channel; any other value, null included, falls back to "alipay".
        // The selected state is true for alipay and false for wx, the same mapping onConfirm uses.
        if ("wx".equals(order.getChannel())) {
            payBaseCode = "wx";
            tvPayMode.setSelected(false);
            tvPayMode.setText("微信支付");
        } else {
            payBaseCode = "alipay";
            tvPayMode.setSelected(true);
            tvPayMode.setText("支付宝支付");
        }

        // The order counts as a gift only when is_gift is exactly "1". Otherwise the stored user's
        // avatar is shown; for a gift the message row appears with the note, or "-" when the note
        // is empty.
        String isGift = order.getIs_gift();
        if (StrUtils.isNullStr(isGift) || !"1".equals(isGift)) {
            ArrayList<String> userInfo = PreferencesUtil.getUserInfo(getApplicationContext());
            // The avatar URL is the entry at index 1 of the stored user info, passed through
            // ImageUtils.judgeUrl.
            ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(userInfo.get(1)), ivAvatar, mOptions);
            tvGiveWho.setText("送自己");
        } else {
            tvGiveWho.setText("送好友");
            findViewById(R.id.ll_message).setVisibility(View.VISIBLE);
            TextView tvMessage = (TextView) findViewById(R.id.tv_message);
            if (StrUtils.isNullStr(order.getNote()))
                tvMessage.setText("-");
            else
                tvMessage.setText(order.getNote());
        }
        //实付款、订单金额
        tvPayAmount.setText("￥" + order.getTotal());
        tvOrderMoney.setText("￥" + order.getTotal());
        //优惠券
        if (order.getCouponnumber() != null && !"".equals(order.getCouponnumber()) && order.getCouponnumber().getId() != null) {
            String method = order.getCouponnumber().getCoupons().getMethod();
            if (!StrUtils.isNullStr(method) && method.equals("discount")) {
                tvCoupon.setText(order.getCouponnumber().getCoupons().getPrice() + "元代金券");
            } else {
                String discount = order.getCouponnumber().getCoupons().getDiscount();
                tvCoupon.setText(discount + "折代金券");
            }
        } else {
            tvCoupon.setText("无");
        }
        // e_cash is shown as the fund deduction, prefixed with "￥".
        tvFundMoney.setText("￥" + order.getE_cash());//基金抵扣
        if (StrUtils.isNullStr(order.getSerial_number()))
            tvOrderNum.setText("-");
        else
            tvOrderNum.setText(order.getSerial_number());//订单编号

        /**
         * 收货人信息
         */
        tvConsigneeName.setText(order.getShipment_name());
        tvConsigneePhone.setText(order.getShipment_mobile());
        // Area name and street address are joined with no separator.
        tvConsigneeAddress.setText(order.getShipment_areaname() + order.getShipment_address());

        /**
         * 联络人信息
         */

        tvContactsName.setText(order.getContact_name());
        tvContactsPhone.setText(order.getContact_mobile());
        //运费
        tvFreightMoney.setText("￥" + order.getShipping_price());

        // Each product becomes one inflated row appended to llProductInfo.
        setOrder(llProductInfo, order.getProducts(), order);

        if (!ListUtils.isEmpty(order.getBinds())) {
            addPromotionContent(order.getBinds());
        }

        // The scroll view is shown only after every field has been filled.
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Only delegates to the base class; this screen's clicks are wired in setData and initToolBar
     * with this activity as listener.
     */
    @Override
    protected void setListeners() {
        super.setListeners();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The pay-mode wheel is built once, on the first tap, starting at the index
            // DataUtils.indexOfSize finds for the current label; later taps reuse it. Confirming
            // "支付宝支付" selects "alipay", and any other choice selects "wx".
            case R.id.rl_pay_mode:
                if (payModeWheel == null) {
                    int i = 0;
                    String mode = tvPayMode.getText().toString();
                    if (!StrUtils.isNullStr(mode)) {
                        i = DataUtils.indexOfSize(mode);
                    }
                    payModeWheel = new MyWheelPopWindow(this, DataUtils.PAY_MODE, i, new MyWheelPopWindow.WheelPopCallBack() {
                        @Override
                        public void onConfirm(String str) {
                            tvPayMode.setText(str);
                            if (str.equals("支付宝支付")) {
                                payBaseCode = "alipay";
                                tvPayMode.setSelected(true);
                            } else {
                                payBaseCode = "wx";
                                tvPayMode.setSelected(false);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                payModeWheel.showPop(rootView);
                break;
            // A null order means the first fetch has not succeeded yet. Otherwise the loading
            // dialog is shown and the order is fetched again with isPay true; the dialog is closed
            // by getDataCharge's callbacks or the fetch's failure paths.
            case R.id.btn_submit:
                if (order == null) {
                    showToast("连接超时。");
                    return;
                }
                mLdDialog.show();
                getOderData(mOrderId, true);
                break;
            // The toolbar's right-hand text view; its label and meaning are set by initToolBar and
            // setData.
            case R.id.tvRight:
                cancleOrder();
                break;
        }
    }

    /**
     * Chooses by isDelete first, then by status. For example, "待支付" or "已支付" fetches cancel
     * reasons and "已发货" opens the contact-service dialog. Completed, returned and non-deletable
     * cancelled orders do nothing.
     */
    private void cancleOrder() {
        if (isDelete) {
            cancleDialog = new MyDialog(OrderDetailsActivity.this, new MyDialog.DialogCallBack() {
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
        } else {
            if ("已支付".equals(mOrderStatus) || "待支付".equals(mOrderStatus)) {
                getCancleReasons();
            } else if ("已发货".equals(mOrderStatus)) {
                ContactServiceDialog contactServiceDialog = new ContactServiceDialog(OrderDetailsActivity.this);
                contactServiceDialog.show();
            }
        }
    }

    /**
     * Posts to "/purchases/{id}" with "_method" set to "DELETE", request type 1 and the stored
     * auth header. The screen closes only when the response's message is "成功" (success).
     */
    private void deleteOrder() {
        Map<String, String> map = new HashMap<>();
        map.put("_method", "DELETE");
        Operator operator = new Operator();
        operator.operator("/purchases/" + mOrderId, map, null, PreferencesUtil.getHeader(getApplicationContext()), 1,
                new OperatorCallback() {
                    @Override
                    public void success(List<?> data) {
                        String result = (String) data.get(0);
                        try {
                            JSONObject object = new JSONObject(result);
                            // Any other message leaves the screen open without a toast.
                            if ("成功".equals(object.getString("message"))) {
                                showToast("删除成功");
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("请稍后再试");
                        }
                    }

                    @Override
                    public void failed() {
                        showToast("请稍后再试");
                    }

                    @Override
                    public void error() {
                        showToast("请稍后再试");
                    }
                });
    }

    /**
     * 获取取消原因列表
     */
    private void getCancleReasons() {
        // An empty reasons list cancels at once with an empty reason and shows no picker.
        // Otherwise a wheel starting at the first reason is shown, and popWheel is cleared on
        // confirm or cancel so the next tap builds a fresh one.
        Request request = NetWorkApiManager.getInstance().getCancelReasons(
                new NetWorkApi.Callback<List<String>>() {
                    @Override
                    public void success(List<String> data) {
                        if (ListUtils.isEmpty(data)) {
                            postCancleOrder("");
                            return;
                        }
                        popWheel = new MyWheelPopWindow(OrderDetailsActivity.this, data.toArray(), 0, new MyWheelPopWindow.WheelPopCallBack() {
                            @Override
                            public void onConfirm(String reason) {
                                postCancleOrder(reason);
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
                    public void failure(Exception error) {
                        showToast("请稍后再试");
                    }
                }
        );
        // Tagged so onDestroy can drop this request if the screen closes before it returns.
        request.setTag(TAG_CANCEL_ORDER_REASONS);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * 取消订单
     *
     * @param reason
     */
    private void postCancleOrder(String reason) {
        // On success the screen shows a toast and closes; on failure it shows a toast and stays
        // open.
        Request request = NetWorkApiManager.getInstance().createCancelPurchaseRequest(
                mOrderId, reason, new NetWorkApi.Callback<String>() {
                    @Override
                    public void success(String data) {
                        showToast(getResources().getString(R.string.cancle_success));
                        finish();
                    }

                    @Override
                    public void failure(Exception error) {
                        showToast(getResources().getString(R.string.cancle_failure));
                    }
                });
        request.setTag(TAG_CANCEL_ORDER);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onDestroy() {
        // Pending cancel-reason and cancel-order requests are dropped so their callbacks do not
        // run against a destroyed screen.
        super.onDestroy();
        VolleyRequestQueueManager.cancelAll(TAG_CANCEL_ORDER);
        VolleyRequestQueueManager.cancelAll(TAG_CANCEL_ORDER_REASONS);
    }

    /**
     * Inflates one row per product with title, sale price, count, size, the order's creation time
     * and the product image. Tapping a row opens the card detail screen when product_attr is
     * "fund_card", or the bar info screen otherwise, both with the from_user string.
     */
    private void setOrder(LinearLayout llProductInfo, ArrayList<Product> products, Order order) {
        for (int i = 0; i < products.size(); i++) {
            final Product product = products.get(i);
            View v = LayoutInflater.from(this).inflate(R.layout.order_list_info_item_size, null);
            TextView title = (TextView) v.findViewById(R.id.tv_order_title);
            TextView price = (TextView) v.findViewById(R.id.tv_order_price);
            TextView time = (TextView) v.findViewById(R.id.tv_order_time);
            TextView create_size = (TextView) v.findViewById(R.id.order_create_size);
            TextView order_count = (TextView) v.findViewById(R.id.order_count);
            TextView tv_line = (TextView) v.findViewById(R.id.tv_line);
            // Only the last row hides its divider: with three products, rows 0 and 1 keep the line
            // and row 2 does not.
            if (i == products.size() - 1) tv_line.setVisibility(View.GONE);
            ImageView img = (ImageView) v.findViewById(R.id.iv_product);
            title.setText(product.getTitle());//标题
            price.setText("￥" + product.getSale_price());//销售价格
            order_count.setText("X" + product.getCount());//数量

            time.setText(order.getCreated_at());//时间
            create_size.setText("尺寸: " + product.getSize());//尺寸
            // Uses only the first picture's original path after the fixed image host, so each
            // product needs at least one picture.
            ImageLoader.getInstance().displayImage("http://img.shop.example" + product.getPictures()[0].getOriginal(), img);
            llProductInfo.addView(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!StrUtils.isNullStr(product.getProduct_attr()) && product.getProduct_attr().equals("fund_card")) {
                        FightGroupCardProductDetailsActivity.intentInto(OrderDetailsActivity.this, product.getId(), getString(R.string.from_user));
                    } else {
                        BarInfoActivity.intentInto(OrderDetailsActivity.this, product.getId(), getString(R.string.from_user));
                    }
                }
            });

        }
    }

    /**
     * Requests a charge for the order id on the current payBaseCode channel. A non-empty "error"
     * in the response is shown as a toast and stops the payment. Otherwise the charge id is kept
     * and the whole response string is passed as the charge extra to PaymentActivity.
     */
    private void getDataCharge(final Order items) {
        Request request = NetWorkApiManager.getInstance().payOrder(items.getId(), payBaseCode, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String data) {
                mLdDialog.dismiss();
                try {
                    String response = new JSONObject(data).optString("error");
                    if (response != null && !"".equals(response)) {
                        showToast(response);
                        return;
                    }
                    // Stored whatever the channel, so afterPay sends the charge id in its
                    // alipay_trade_no field.
                    alipay_trade_no = new JSONObject(data).getString("id").toString();
                    Intent intent = new Intent(OrderDetailsActivity.this, PaymentActivity.class);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);

                } catch (JSONException e) {
                    e.printStackTrace();
                    T.getInstance().showToast("亲,系统繁忙");
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                mLdDialog.dismiss();
                T.getInstance().showToast("亲,系统繁忙");
            }
        });
        request.setTag(PAY_ORDER);
        VolleyRequestQueueManager.add(request);
    }


    @Override
    protected void initToolBar(O2Toolbar toolBar) {
        super.initToolBar(toolBar);
        toolBar.setTitle("订单详情");
        tvTitleRight = (TextView) toolBar.findViewById(R.id.tvRight);
        tvTitleRight.setText("取消订单");
        tvTitleRight.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //支付页面返回处理
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = intent.getExtras().getString("pay_result");
                /** 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 * "cancel"  - 取消支付
                 */
                if ("success".equals(result)) {
                    llPaySuccess.setVisibility(View.VISIBLE);
                    ivPaySuccess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            OrderDetailsActivity.this.finish();
                        }
                    });
                    afterPay("9000", order);
                } else if ("fail".equals(result)) {
                    showMsg("支付失败", "", "");
                } else if ("cancel".equals(result)) {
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
     * Appends msg1 and msg2 on new lines only when they are non-empty. Each call in this class
     * passes two empty strings, so showMsg("支付失败", "", "") shows just "支付失败".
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
     * Reports a completed payment; a null order sends nothing. The status is TRADE_SUCCESS when
     * result is "9000" and TRADE_FINISHED otherwise. The order id, total, stored user id and saved
     * charge id are sent as well. The response is only logged, and the screen does not change
     * either way.
     */
    public void afterPay(String result, Order items) {
        if (items == null) {
            return;
        }
        HashMap params = new HashMap<>();
        params.put("alipay_out_trade_no", items.getId());
        params.put("alipay_total_fee", items.getTotal());
        params.put("alipay_trade_status", "9000".equals(result) ? "TRADE_SUCCESS" : "TRADE_FINISHED");
        params.put("customer_id", PreferencesUtil.getUserId(OrderDetailsActivity.this) + "");
        params.put("alipay_trade_no", alipay_trade_no);//支付平台交易号
        Request request = NetWorkApiManager.getInstance().payPayments(params, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String data) {
                L.i("payment", "payJSOn=" + data);
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        request.setTag(PAY_ORDER_CALLBACK);
        VolleyRequestQueueManager.add(request);
    }
}

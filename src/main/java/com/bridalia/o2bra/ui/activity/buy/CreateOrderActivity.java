/*
 * Runs the order-confirmation screen for a cart passed in by intentInto. It shows the item count
 * and thumbnails, loads the user's first saved address and contact, and asks the server for
 * discount, fund, freight and payable amounts. Taps open pickers for address, contact and coupon.
 * Their results return through onActivityResult, which stores them in fields and calls getFundInfo
 * again so the amounts stay current. Submitting needs an address and both contact fields, then
 * posts a JSON body to the group-purchase endpoint when mType is 3 and to the purchase endpoint
 * otherwise.
 */
package com.bridalia.o2bra.ui.activity.buy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.o2bra.common.entity.Order;
import com.bridalia.o2bra.common.entity.PersonAddressBean;
import com.bridalia.o2bra.common.entity.SomatoTypes;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.model.CartItem;
import com.bridalia.o2bra.model.Carts;
import com.bridalia.o2bra.model.OrderAvailableFundBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.AddContansActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.PromotionView;
import com.bridalia.o2bra.util.DensityUtils;
import com.bridalia.o2bra.util.ImageDisplayUtils;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单
 */
public class CreateOrderActivity extends BaseToolBarActivity {
    /**
     * Keys shared by intentInto, which writes the extras, and findViews, which reads them; both
     * sides must use the same strings.
     */
    private static final String EXTRA_DATA = "extra_data";
    private static final String EXTRA_TYPE = "extra_type";
    private static final String TAG = "CreateOrderActivity";
    /**
     * Request codes that onActivityResult checks: REQUEST_CONTACTS starts the address list,
     * REQUEST_CONSIGNEE starts the contact picker, and REQUEST_COUPON starts the voucher screen.
     */
    private static final int REQUEST_CONTACTS = 110;
    private static final int REQUEST_CONSIGNEE = 111;
    private static final int REQUEST_COUPON = 112;
    /**
     * Set only by the two gift tabs in onClick. setGiveStatus reads it to draw the tabs, and
     * postOrder2Service reads it to decide is_gift and whether to send note.
     */
    private boolean isGiveFriend = false;//判断是否送朋友

    private LinearLayout llGiveMe;
    private LinearLayout llGiveFriend;
    private LinearLayout llGiveFriendSay;
    private TextView tvGiveMe;
    private TextView tvGiveFriend;
    private TextView tvGiveLine;
    private TextView tvGiveFriendLine;
    private ImageView ivGiveMeCheck;
    private ImageView ivGiveFriendCheck;
    private CircleImageView ivAvatar;
    private TextView tvConsigneeName;//收货人姓名
    private TextView tvConsigneePhone;//收货人电话
    private TextView tvConsigneeAddress;//收货地址
    private TextView tvContactsName;//联系人
    private TextView tvContactsPhone;//联系人电话
    private TextView tvTotalPiece;//商品总共件数
    private TextView tvTotalPrice;//商品总价格
    private TextView tvDiscountMoney;//折扣金额
    private TextView tvFundMoney;//基金金额
    private TextView tvFreight;//运费
    private TextView tvPayAmount;//实付金额
    private TextView tvDiscountAmount;//折扣金额总共多少
    private TextView tvUseFundExplain;//基金引用提示
    private ImageView ivFreigthExplain;
    private ImageView ivFund;//选择基金的图标

    private RelativeLayout rlConsignee;
    private RelativeLayout rlContacts;
    private RelativeLayout rlProductInfo;//商品信息
    private RelativeLayout rlSelectDiscount;//选择折扣
    private RelativeLayout rlFreigthExplain;//运费说明
    private Button btnPaySubmit;//提交
    private LinearLayout llProductImg;
    private EditText etSayFriend;


    private RelativeLayout rlPromotion;//促销活动
    private PromotionView llPromotionContent;

    /**
     * Read from the intent in findViews. In the non-group branch, initView may overwrite its total
     * with origTotal, so later reads of cart.total (product_price, the coupon threshold) see the
     * amount that was actually shown.
     */
    private Carts cart;//购物车对象
    /**
     * Filled in initView with one itemId per cart item, in cart order, and sent unchanged as
     * cart_item_ids.
     */
    private String[] cartIds;//购物车Id
    /**
     * Two-decimal string of the order amount, set once in initView. It is sent as total and passed
     * to every getOrderAvailableFund call.
     */
    private String orderTotal;

    /**
     * The pattern has no integer digit and two fixed fraction digits, so 12.5 formats as "12.50"
     * and 0.5 formats as ".50".
     */
    private DecimalFormat df = new DecimalFormat(".00");
    /**
     * Read from EXTRA_TYPE and defaults to 1 when the extra is missing. Only the value 3 changes
     * behaviour: no fund query, hidden discount rows and the group-purchase endpoint.
     */
    private int mType;//3拼团

    /**
     * Comma-joined lists that line up by index, built in one pass in initView. For example, two
     * items with product ids 7 and 9 and counts 2 and 1 give "7,9" and "2,1".
     */
    private StringBuilder sbPid = new StringBuilder();
    private StringBuilder sbSize = new StringBuilder();
    private StringBuilder sbCount = new StringBuilder();
    private StringBuilder sbFrom = new StringBuilder();
    /**
     * String flag, "0" or "1", that onClick toggles. A new coupon result resets it to "0". It is
     * sent as is_fund and as the fund query's selection.
     */
    private String isSelectFund = "0";

    private RelativeLayout rlDiscount;
    private LinearLayout llSelecteDiscount;
    private ScrollView scrollView;

    /**
     * Static entry point. findViews reads the cart back with getSerializableExtra, so the cart
     * travels as a Serializable extra.
     */
    public static void intentInto(Activity context, Carts cart, int type) {
        Intent intent = new Intent(context, CreateOrderActivity.class);
        intent.putExtra(EXTRA_DATA, cart);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        // cart and mType must be set here, because initView dereferences cart and branches on
        // mType.
        setContentView(R.layout.activity_create_order);
        cart = (Carts) getIntent().getSerializableExtra(EXTRA_DATA);
        mType = getIntent().getIntExtra(EXTRA_TYPE, 1);
    }

    @Override
    protected void initToolBar(O2Toolbar toolBar) {
        super.initToolBar(toolBar);
        // The stored user-info list holds the nickname at index 0 and the avatar at index 1, which
        // initView uses. The title is replaced only when the nickname is non-empty.
        String nickname = PreferencesUtil.getUserInfo(getApplicationContext()).get(0);
        if (!StrUtils.isNullStr(nickname)) {
            toolBar.setTitle(nickname + " 的订单");
        }
    }

    @Override
    protected void initView() {
        scrollView = (ScrollView) findViewById(R.id.scroll);
        llGiveMe = (LinearLayout) findViewById(R.id.ll_give_me);
        llGiveFriend = (LinearLayout) findViewById(R.id.ll_give_friend);
        llGiveFriendSay = (LinearLayout) findViewById(R.id.ll_give_friend_say);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvGiveMe = (TextView) findViewById(R.id.tv_give_me);
        tvGiveFriend = (TextView) findViewById(R.id.tv_give_friend);
        tvGiveLine = (TextView) findViewById(R.id.tv_give_me_line);
        tvGiveFriendLine = (TextView) findViewById(R.id.tv_give_friend_line);
        ivGiveMeCheck = (ImageView) findViewById(R.id.iv_give_me_check);
        ivGiveFriendCheck = (ImageView) findViewById(R.id.iv_give_friend_check);

        // Starts in the "keep for myself" state, which matches isGiveFriend being false.
        tvGiveMe.setSelected(true);
        String avatar = PreferencesUtil.getUserInfo(getApplicationContext()).get(1);
        ImageLoader.getInstance().displayImage(ImageUtils.judgeUrl(avatar), ivAvatar, ImageDisplayUtils.AVATAR);

        rlConsignee = (RelativeLayout) findViewById(R.id.rl_consignee);
        rlContacts = (RelativeLayout) findViewById(R.id.rl_contacts);
        tvConsigneeName = (TextView) findViewById(R.id.tv_consignee_name);
        tvConsigneePhone = (TextView) findViewById(R.id.tv_consignee_phone);
        tvConsigneeAddress = (TextView) findViewById(R.id.tv_consignee_address);
        tvContactsName = (TextView) findViewById(R.id.tv_contacts_name);
        tvContactsPhone = (TextView) findViewById(R.id.tv_contacts_phone);

        rlProductInfo = (RelativeLayout) findViewById(R.id.rl_product_info);
        llProductImg = (LinearLayout) findViewById(R.id.ll_product_img);
        tvTotalPiece = (TextView) findViewById(R.id.tv_total_piece);
        tvTotalPrice = (TextView) findViewById(R.id.tv_product_total);

        rlSelectDiscount = (RelativeLayout) findViewById(R.id.rl_select_discount);
        tvDiscountMoney = (TextView) findViewById(R.id.tv_discount_money);
        tvFundMoney = (TextView) findViewById(R.id.tv_fund_money);
        ivFund = (ImageView) findViewById(R.id.iv_select_fund);

        tvFreight = (TextView) findViewById(R.id.tv_freight_money);
        ivFreigthExplain = (ImageView) findViewById(R.id.iv_freight_explain);
        rlFreigthExplain = (RelativeLayout) findViewById(R.id.rl_freight);
        tvPayAmount = (TextView) findViewById(R.id.tv_order_pay_money);
        tvDiscountAmount = (TextView) findViewById(R.id.tv_discount_amount);
        btnPaySubmit = (Button) findViewById(R.id.btn_submit);
        tvUseFundExplain = (TextView) findViewById(R.id.tv_use_fund_explain);
        etSayFriend = (EditText) findViewById(R.id.et_say_friend);

        rlPromotion = (RelativeLayout) findViewById(R.id.rl_promotion);
        llPromotionContent = (PromotionView) findViewById(R.id.ll_promotion_content);
        rlDiscount = (RelativeLayout) findViewById(R.id.rl_discount);
        llSelecteDiscount = (LinearLayout) findViewById(R.id.ll_selelct_discount);

        // Adds up the quantities of all items, so counts of 2 and 1 show as 3 pieces. Thumbnails
        // are added only for the first three items.
        List<CartItem> cartItems = cart.cartItmes;
        if (cart != null) {
            int count = 0;
            for (int i = 0; i < cartItems.size(); i++) {
                count += cartItems.get(i).count;
            }
            tvTotalPiece.setText("共" + count + "件");
            if (!ListUtils.isEmpty(cartItems)) {
                for (int i = 0; i < cartItems.size() && i < 3; i++) {
                    setImageview(i);
                }
            }
        }

        // The last item is appended without a trailing comma, so sizes M then L become "M,L" and
        // not "M,L,".
        cartIds = new String[cartItems.size()];
        for (int i = 0; i < cartItems.size(); i++) {
            CartItem cc = cartItems.get(i);
            cartIds[i] = cc.itemId;

            if (i == cartItems.size() - 1) {
                sbPid.append(cc.productId);
                sbSize.append(cc.size);
                sbCount.append(cc.count);
                sbFrom.append(cc.from);
            } else {
                sbPid.append(cc.productId + ",");
                sbSize.append(cc.size + ",");
                sbCount.append(cc.count + ",");
                sbFrom.append(cc.from + ",");
            }

        }

        // Both requests run asynchronously and fill personAddressBean and the contact fields
        // later. This is why the submit handler checks those fields instead of assuming them.
        getAddressList();
        getContacts();
        // A group order shows saleTotal as both the goods total and the payable amount, shows a
        // fixed zero freight, hides the discount and fund rows, and never calls getFundInfo.
        if (mType == 3) {//拼团不要促销信息
            orderTotal = df.format(cart.saleTotal);
            tvTotalPrice.setText("￥" + orderTotal);
            tvPayAmount.setText("￥" + orderTotal);
            tvFreight.setText("￥0.00");

            rlDiscount.setVisibility(View.GONE);
            llSelecteDiscount.setVisibility(View.GONE);
            tvUseFundExplain.setVisibility(View.GONE);
        } else {
            // Falls back to origTotal when total is zero or negative. For example, total 0 and
            // origTotal 199 give orderTotal "199.00". The fund query that follows then replaces
            // the payable amount with the server's total.
            if (cart.total > 0) {
                orderTotal = df.format(cart.total);
            } else {
                cart.total = cart.origTotal;
                orderTotal = df.format(cart.origTotal);
            }
            tvTotalPrice.setText("￥" + orderTotal);
            tvPayAmount.setText("￥" + orderTotal);
            //获取基金使用情况
            getFundInfo("", isSelectFund);
        }
        // The scroll content is shown only after the totals and thumbnails have been filled in.
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the promotion row and passes the text lines to PromotionView to render.
     */
    private void addPromotionContent(ArrayList<String> content) {
        rlPromotion.setVisibility(View.VISIBLE);
        llPromotionContent.setData(this, content);
    }

    /**
     * Builds one square thumbnail, sized by the size_60 dimension with a size_16 right margin. It
     * is appended to llProductImg, so thumbnails appear in call order. The URL is a fixed prefix
     * plus the item's image_url.
     */
    private void setImageview(int index) {
        int width = getResources().getDimensionPixelOffset(R.dimen.size_60);
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
        int margin = (int) getResources().getDimension(R.dimen.size_16);
        params.setMargins(0, 0, margin, 0);
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage("http://img.shop.example/" + cart.cartItmes.get(index).image_url, iv);
        llProductImg.addView(iv);
    }

    /**
     * Every clickable row, the submit button and the fund icon share this activity as listener, so
     * all taps go through onClick.
     */
    @Override
    protected void setListeners() {
        super.setListeners();
        llGiveMe.setOnClickListener(this);
        llGiveFriend.setOnClickListener(this);
        rlConsignee.setOnClickListener(this);
        rlContacts.setOnClickListener(this);
        rlProductInfo.setOnClickListener(this);
        rlSelectDiscount.setOnClickListener(this);
        rlFreigthExplain.setOnClickListener(this);
        btnPaySubmit.setOnClickListener(this);
        ivFund.setOnClickListener(this);
    }

    /**
     * Each case either switches local UI state or opens a screen whose result returns through
     * onActivityResult under the matching request code.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_give_me://我自己笑纳
                isGiveFriend = false;
                setGiveStatus();
                break;
            case R.id.ll_give_friend://送给朋友
                isGiveFriend = true;
                setGiveStatus();
                break;
            case R.id.rl_consignee://选择收货人
                startActivityForResult(new Intent(this, AddressListActivity.class), REQUEST_CONTACTS);
                break;
            case R.id.rl_contacts://选择联系人
                // Passes the current "name phone" string, when there is one, so the contact screen
                // can start from the existing contact.
                Intent contans = new Intent(this, AddContansActivity.class);
                if (!StrUtils.isNullStr(contactsInfo)) {
                    contans.putExtra("yt.intent.islogin_contans_intent", contactsInfo);
                }
                startActivityForResult(contans, REQUEST_CONSIGNEE);
                break;
            case R.id.rl_product_info://商品详情
                if (cart != null) {
                    Intent intent = new Intent(this, OrderInfoListActivity.class);
                    intent.putExtra("yt.intent.params1", cart);
                    startActivity(intent);
                }
                break;
            case R.id.rl_select_discount://选择折扣输入优惠券
                // The voucher screen receives the product, size and count lists built in initView.
                Intent couponIntent = new Intent(this, UseVoucherActivity.class);
                couponIntent.putExtra("yt.intent.params1", sbPid.toString());
                couponIntent.putExtra("yt.intent.params2", sbSize.toString());
                couponIntent.putExtra("yt.intent.params3", sbCount.toString());
                startActivityForResult(couponIntent, REQUEST_COUPON);
                break;
            case R.id.rl_freight://运费说明
                showPop();
                break;
            case R.id.btn_submit://立即支付
                // Submitting needs an address and a non-empty contact name and phone. Each missing
                // piece shows a toast and sends nothing.
                if (StrUtils.isNullStr(personAddressBean)) {
                    showToast("请填写收货人信息");
                    return;
                }
                if (StrUtils.isNullStr(contactsName) || StrUtils.isNullStr(contactsPhone)) {
                    showToast("请填写联系人信息");
                    return;
                }
                // A coupon id is sent only when cart.total reaches the coupon's order_scope,
                // parsed as a double. For example, scope "300" with total 250 sends no coupon. A
                // non-numeric scope throws NumberFormatException here.
                if (coupon != null && !"".equals(coupon) && cart.total >= Double.parseDouble(coupon.getCoupons().getOrder_scope())) {
                    postOrder2Service(coupon.getId());
                } else {
                    postOrder2Service(null);
                }
                break;
            case R.id.iv_select_fund://选择使用基金
                // Flips the flag and its icon, then asks the server again with the current coupon,
                // if any, so the fund and payable amounts match the new choice.
                if (isSelectFund.equals("1")) {
                    ivFund.setImageResource(R.drawable.wxz_ic_pay);
                    isSelectFund = "0";
                } else {
                    ivFund.setImageResource(R.drawable.xz_ic_pay);
                    isSelectFund = "1";
                }
                if (!StrUtils.isNullStr(coupon)) {
                    getFundInfo(coupon.getId(), isSelectFund);
                } else {
                    getFundInfo("", isSelectFund);
                }
                break;
        }
    }

    // 展示运费说明的pop
    private void showPop() {
        // The popup is built on every tap, with wrap-content size and focus. A background drawable
        // is set on it so that touches outside can dismiss it.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_freight, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        ColorDrawable color = new ColorDrawable(getResources().getColor(R.color.freight_bg));
        popupWindow.setBackgroundDrawable(color);
        int[] location = new int[2];
        //获取在整个屏幕内的绝对坐标
        ivFreigthExplain.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int[] scrollLocation = new int[2];
        scrollView.getLocationOnScreen(scrollLocation);
        // The layout is measured with no size limits so its natural height is known before it is
        // shown; the scroll target below depends on that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Scroll target is the icon's y within the scroll content plus the popup view's measured
        // height, the icon height and a 2-unit gap. This is applied after the popup is shown.
        int scrollY = y - scrollLocation[1] + scrollView.getScrollY() + view.getMeasuredHeight() + ivFreigthExplain.getHeight() + (int) getResources().getDimension(R.dimen.size_2);

        int width = DensityUtils.getScreenWidth(this);

        // Horizontal offset for showAsDropDown, which places the popup's left edge at the icon.
        // For example, with a 1080 px screen and the icon at x 300, desWidth is 540-300-100 = 140,
        // so the popup moves 140 px left.
        int desWidth = width / 2 - x - 100;

        popupWindow.showAsDropDown(ivFreigthExplain, -desWidth, 10);
        scrollView.scrollTo(0, scrollY);
        Log.e("lance", width / 2 - x + "   " + x);
    }

    //提交订单
    private void postOrder2Service(String couponId) {
        // The loading dialog shown here is dismissed in every success and failure callback below.
        // The whole body is filled only when personAddressBean is set, which the submit handler
        // has already checked.
        mLdDialog.show();
        Map<String, Object> body = new HashMap<String, Object>();
        if (personAddressBean != null) {
            body.put("customer_id", "" + PreferencesUtil.getUserId(getApplicationContext()));
            body.put("contact_mobile", contactsPhone);
            body.put("total", orderTotal);
            body.put("contact_name", contactsName);
            body.put("user_address_id", personAddressBean.getId());
            // is_gift is "1" or "0", and the friend message is added as note only for gifts.
            body.put("is_gift", isGiveFriend ? "1" : "0");
            if (isGiveFriend) {
                body.put("note", etSayFriend.getText().toString());
            }
            // product_price comes from cart.total, while total is the formatted orderTotal. fund
            // is the use_fund string from the last successful fund query; while that is still
            // null, Gson's default settings leave the key out of the JSON.
            body.put("product_price", "" + cart.total);
            body.put("is_fund", isSelectFund);
            body.put("fund", use_fund);
            body.put("cart_item_ids", cartIds);
            // The body-type id is taken from the app-wide static and is sent only when one has
            // been set.
            SomatoTypes smSomatoTypes = App.smSomatoTypes;
            if (smSomatoTypes != null) {
                body.put("user_somatotype_id", smSomatoTypes.getId());
            }
            // The invitation code from the voucher screen is sent only when a coupon id is sent.
            if (couponId != null) {
                body.put("coupon_number_id", couponId);
                if (!StrUtils.isNullStr(invitationCode)) {
                    body.put("user_invitation_code", invitationCode);
                }
            }
        }
        // Gson turns the map into a JSON object; cart_item_ids becomes a JSON array of strings.
        Gson gson = new Gson();
        String req = gson.toJson(body);
        // The two endpoints share the same body. The group path opens OrderCreatedActivity with
        // type 2, and the normal path uses type 0.
        if (mType == 3) {//拼团
            VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().postFigthGroup(req, new NetWorkApi.Callback<String>() {

                @Override
                public void success(String response) {
                    mLdDialog.dismiss();
                    try {
                        // optString returns "" for a missing key, so any non-empty "error" shows a
                        // toast and keeps the user here. Otherwise the "purchase" object is parsed
                        // into an Order.
                        JSONObject obj = new JSONObject(response);
                        String error = obj.optString("error");
                        if (null != error && !"".equals(error)) {
                            showToast(error);
                            return;
                        } else {
                            Order order = new Gson().fromJson(obj.getString("purchase"), Order.class);
                            OrderCreatedActivity.intentInto(CreateOrderActivity.this, order, 2);
                            finish();
                        }
                    } catch (JSONException e) {
                        mLdDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(Exception e) {
                    e.printStackTrace();
                    mLdDialog.dismiss();
                    showToast("下单失败，请稍后再试");
                }
            }));
        } else {//普通下单
            VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().postPurchases(req, new NetWorkApi.Callback<String>() {
                @Override
                public void success(String response) {
                    // A non-empty error returns early. In every other case navigation runs after
                    // the try block, even if parsing threw, and order then stays null.
                    mLdDialog.dismiss();
                    Order order = null;
                    try {
                        JSONObject obj = new JSONObject(response);
                        String error = obj.optString("error");
                        if (null != error && !"".equals(error)) {
                            showToast(error);
                            return;
                        } else {
                            // 校验 purchase 是否为合法的 JSON 对象
                            new JSONObject(obj.getString("purchase"));
                            order = new Gson().fromJson(obj.getString("purchase"), Order.class);
                            // Records the time of the order as a string in App.map, keyed by the
                            // first cart item's id.
                            App.map.put(cart.cartItmes.get(0).id, System.currentTimeMillis() + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OrderCreatedActivity.intentInto(CreateOrderActivity.this, order, 0);
                    finish();
                }

                @Override
                public void failure(Exception e) {
                    e.printStackTrace();
                    mLdDialog.dismiss();
                    showToast("下单失败，请稍后再试");
                }
            }));
        }
    }

    //设置笑纳与送朋友按钮状态
    private void setGiveStatus() {
        // Mirrors isGiveFriend in the two tabs, their underlines and check marks. The message box
        // is VISIBLE for gifts and GONE otherwise, so it takes no space when the order is for the
        // user.
        if (isGiveFriend) {//送给朋友
            tvGiveMe.setSelected(false);
            tvGiveFriend.setSelected(true);
            tvGiveFriendLine.setVisibility(View.VISIBLE);
            tvGiveLine.setVisibility(View.INVISIBLE);
            llGiveFriendSay.setVisibility(View.VISIBLE);
            ivGiveFriendCheck.setVisibility(View.VISIBLE);
            ivGiveMeCheck.setVisibility(View.INVISIBLE);
        } else {//自己笑纳
            tvGiveMe.setSelected(true);
            tvGiveFriend.setSelected(false);
            tvGiveFriendLine.setVisibility(View.INVISIBLE);
            tvGiveLine.setVisibility(View.VISIBLE);
            llGiveFriendSay.setVisibility(View.GONE);
            ivGiveFriendCheck.setVisibility(View.INVISIBLE);
            ivGiveMeCheck.setVisibility(View.VISIBLE);
        }
    }

    //联系人
    private String contactsName;
    /**
     * The name and phone come from getContacts or the contact screen. contactsInfo holds "name
     * phone" in the same form in both cases.
     */
    private String contactsPhone;
    private String contactsInfo;

    //设置收货人地址
    private PersonAddressBean personAddressBean;

    /**
     * Fills the address views when an address is known. For non-group orders it then calls
     * getFundInfo again, because that query sends address_id and can now include it.
     */
    private void setConsignee() {
        if (personAddressBean != null) {
            tvConsigneeName.setText(personAddressBean.getRealName());
            tvConsigneePhone.setText(personAddressBean.getPhoneNumber());
            tvConsigneeAddress.setText(personAddressBean.getArea_Name() + personAddressBean.getAddress());
        }
        if (mType != 3) {
            if (!StrUtils.isNullStr(coupon)) {
                getFundInfo(coupon.getId(), isSelectFund);
            } else {
                getFundInfo("", isSelectFund);
            }
        }
    }

    /**
     * Set from the voucher screen's result and sent only when a coupon is sent.
     */
    private String invitationCode;

    /**
     * A null data intent returns at once, so a picker closed without a result changes nothing.
     * Each request code is then checked in its own if block.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (StrUtils.isNullStr(data)) {
            return;
        }
        //选择地址
        if (requestCode == REQUEST_CONTACTS) {
            personAddressBean = (PersonAddressBean) data.getSerializableExtra("yt.intent.params1");
            setConsignee();
        }
        //选择联系人
        if (requestCode == REQUEST_CONSIGNEE) {
            // The contact result is "name phone", split at the last space. getContacts builds contactsInfo
            // in the same form, and that string is handed back to the picker.
            String contansInfo = data.getStringExtra("yt.intent.islogin_contans");
            contactsName = contansInfo.substring(0, contansInfo.lastIndexOf(" "));
            contactsPhone = contansInfo.substring(contansInfo.lastIndexOf(" ") + 1);
            contactsInfo = contansInfo;
            tvContactsName.setText(contactsName);
            tvContactsPhone.setText(contactsPhone);
        }
        //选择折扣优惠劵
        if (requestCode == REQUEST_COUPON) {
            // A new coupon result turns the fund choice off before the query runs again. A coupon
            // whose method is "discount" shows its price as a yuan voucher; any other method shows
            // its discount value.
            isSelectFund = "0";
            ivFund.setImageResource(R.drawable.wxz_ic_pay);
            coupon = (Couponnumber) data.getSerializableExtra("yt.intent.params_order");
            invitationCode = data.getStringExtra("yt.intent.params1");
            if (!StrUtils.isNullStr(coupon)) {
                getFundInfo(coupon.getId(), isSelectFund);
                if (coupon.getCoupons().getMethod().equals("discount")) {
                    tvDiscountMoney.setText(coupon.getCoupons().getPrice() + "元代金券");
                } else {
                    String discount = coupon.getCoupons().getDiscount();
                    tvDiscountMoney.setText(discount + "折代金券");
                }

            } else {
                getFundInfo("", isSelectFund);
                tvDiscountMoney.setText("");
            }

        }

        // Closes this screen when the order-created screen's result reports activity_order_ok as true.
        if (requestCode == OrderCreatedActivity.MY_RESULT) {
            boolean isOK = data.getBooleanExtra("activity_order_ok", false);
            if (isOK) {
                finish();
            }
        }
    }

    /**
     * Stays null until the voucher screen returns one. It is read by the submit handler, the fund
     * toggle and setConsignee, which each pass its id to getFundInfo.
     */
    private Couponnumber coupon;
    private String use_fund; //这是实际可以使用的基金的金额

    /**
     * Sends the coupon id, orderTotal, user id, fund flag, address id and the product and count
     * lists, then rewrites the discount, fund, payable and freight views from the reply. Inside
     * the callback, CreateOrderActivity.this.isSelectFund is the field, not this parameter. A
     * failed call is ignored, so the previous amounts stay on screen.
     */
    private void getFundInfo(String couponnumberId, String isSelectFund) {
        String address_id = "";
        if (!StrUtils.isNullStr(personAddressBean)) {
            address_id = personAddressBean.getId();
        }
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().getOrderAvailableFund(couponnumberId, orderTotal,
                "" + PreferencesUtil.getUserId(getApplicationContext()), isSelectFund, address_id, sbPid, sbCount, new NetWorkApi.Callback<OrderAvailableFundBean>() {

                    @Override
                    public void success(OrderAvailableFundBean bean) {
                        if (StrUtils.isNullStr(bean)) {
                            return;
                        }
                        //实际可以使用的基金
                        if (bean.getUse_fund() > 0) {
                            // Any positive amount becomes a two-decimal string; zero or negative
                            // becomes "0". This string is shown and also sent as fund in the order
                            // body.
                            use_fund = df.format(bean.getUse_fund());
                        } else {
                            use_fund = "0";
                        }
                        //满减
                        if (bean.getCoupon_price() > 0) {
                            tvDiscountAmount.setText("￥" + df.format(bean.getCoupon_price()));
                        } else {
                            tvDiscountAmount.setText("￥ 0");
                        }
                        //基金
                        String fund_total = (bean.getFund_total() > 0) ? df.format(bean.getFund_total()) : "0";
                        tvFundMoney.setText("￥ " + use_fund);
                        //总计
                        if (bean.getTotal() > 0) {
                            tvPayAmount.setText("￥" + df.format(bean.getTotal()));
                        } else {
                            tvPayAmount.setText("￥ 0");
                        }
                        //运费
                        if (bean.getFreight() > 0) {
                            tvFreight.setText("￥ " + df.format(bean.getFreight()));
                        } else {
                            tvFreight.setText("￥ 0");
                        }
                        // With no usable fund, the icon switches to a disabled image and stops
                        // taking taps. It is enabled again only when a later reply has a positive
                        // amount, and the icon then reflects the current field flag.
                        if (bean.getUse_fund() <= 0) {
                            ivFund.setImageResource(R.drawable.img_fund_not_pay);
                            ivFund.setEnabled(false);
                            tvFundMoney.setTextColor(getResources().getColor(R.color.title2));
                            tvUseFundExplain.setText("订单实际支付金额满300元时,你可选择使用内衣基金");
                        } else {
                            tvUseFundExplain.setText("内衣基金余额" + fund_total + "元,本单最多可使用" + use_fund + "元");
                            tvFundMoney.setTextColor(getResources().getColor(R.color.title));
                            ivFund.setEnabled(true);
                            if (CreateOrderActivity.this.isSelectFund.equals("0")) {
                                ivFund.setImageResource(R.drawable.wxz_ic_pay);
                            } else {
                                ivFund.setImageResource(R.drawable.xz_ic_pay);
                            }
                        }

                    }

                    @Override
                    public void failure(Exception e) {

                    }
                }));
    }

    /**
     * 获取默认收货地址
     */
    private void getAddressList() {
        // Takes the first entry of user_addresses as the default address. setConsignee runs even
        // when the list is empty, so the fund query still happens, just without an address id.
        new Operator().operator("/user_addresses?user_id=" + PreferencesUtil.getUserId(getApplicationContext()), null,
                null, PreferencesUtil.getHeader(getApplicationContext()), 0, new OperatorCallback() {
                    @Override
                    public void success(List<?> list) {
                        mLdDialog.dismiss();
                        // The raw JSON response is the first element of the result list.
                        String respose = list.get(0).toString();
                        try {
                            JSONArray ja = new JSONObject(respose).getJSONArray("user_addresses");
                            if (null != ja && ja.length() > 0) {
                                JSONObject jo = ja.getJSONObject(0);
                                // All six keys must be present. A missing key throws inside the
                                // try, which also skips setConsignee.
                                PersonAddressBean pa = new PersonAddressBean(jo.getString("id"), jo.getString("name"), jo.getString("phone"), jo.getString("area_name"), jo.getString("address"), jo.getString("postcode"));
                                personAddressBean = pa;
                            }
                            setConsignee();
                        } catch (Exception e) {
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
     * 获取默认联系人
     */
    public void getContacts() {
        // Takes the first entry of usercontacts and builds contactsInfo as "name phone", the same
        // form the contact screen returns and receives. An empty list leaves the contact fields
        // unset.
        new Operator().operator("/user_contacts?user_id=" + PreferencesUtil.getUserId(getApplicationContext()), null, null, PreferencesUtil.getHeader(getApplicationContext()), 0, new OperatorCallback() {

            @Override
            public void success(List<?> results) {
                // The callback list holds the response string at index 0; it is cast directly to
                // String.
                String respose = (String) results.get(0);
                try {
                    JSONArray ja = new JSONObject(respose).getJSONArray("usercontacts");
                    if (null != ja && ja.length() > 0) {
                        JSONObject jo = ja.getJSONObject(0);
                        contactsName = jo.getString("name");
                        contactsPhone = jo.getString("mobile");
                        contactsInfo = contactsName + " " + contactsPhone;
                        tvContactsName.setText(contactsName);
                        tvContactsPhone.setText(contactsPhone);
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
}

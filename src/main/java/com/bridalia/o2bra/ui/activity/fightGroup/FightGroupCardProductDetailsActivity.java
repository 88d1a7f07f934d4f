/*
 * Loads one product by the id passed in, shows its prices, picture and group-buy section, and lets
 * a logged-in user open a group. initView binds the views and calls getProductInfo; its success
 * callback builds a Product and calls setProductDetails, which fills the views and sets mIsPay and
 * chatContent. Clicking the open-group button either asks the user to bind a phone, warns about an
 * unpaid open order, or requests a cart with postProductBuy and forwards its first Carts to
 * FightGroupCardCareatOrderActivity. The toolbar's right icon opens ServerActivity with
 * chatContent.
 */
package com.bridalia.o2bra.ui.activity.fightGroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Product;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.model.CartsData;
import com.bridalia.o2bra.model.FightGroupBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.user.BindingActivity;
import com.bridalia.o2bra.ui.activity.user.ServerActivity;
import com.bridalia.o2bra.ui.widget.AskDialog;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团商品详情
 */

public class FightGroupCardProductDetailsActivity extends BaseToolBarActivity {
    private ScrollView scrollView;
    private ImageView imgTitle;
    private TextView tvTitle, tvPrice, tvFightGroupPrice, tvOpenFightGroupCount, tvFightGroupTitle, tvOriginalPrice;
    private Button btnOpenFightGroup;
    private RelativeLayout rlFightGroupDetails;
    private LinearLayout llFightGroup;
    private String mProductId;
    private Product product;
    /**
     * Starts true and is overwritten from is_payed; it is only consulted when the button reads
     * "正在拼团".
     */
    private boolean mIsPay = true;
    private AskDialog askDialog;
    /**
     * Shared by the phone-binding prompt: "yes" starts the binding screen, "no" just closes the
     * dialog.
     */
    private AskDialog.DialogCallBack callBack = new AskDialog.DialogCallBack() {
        @Override
        public void isYes() {
            BindingActivity.startBinding(FightGroupCardProductDetailsActivity.this);
        }

        @Override
        public void isNo() {
            askDialog.dismiss();
        }
    };
    /**
     * Product title followed by its page link, built in setProductDetails; it stays null until the
     * product has loaded.
     */
    private String chatContent;
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_FROM = "extra_from";

    /**
     * The from value is not shown on screen; it is passed on to postProductBuy when a group is
     * opened.
     */
    public static void intentInto(Context context, String productId, String from) {
        Intent intent = new Intent(context, FightGroupCardProductDetailsActivity.class);
        intent.putExtra(EXTRA_ID, productId);
        intent.putExtra(EXTRA_FROM, from);
        context.startActivity(intent);
    }

    /**
     * Requests the product's path and expects the first returned element to be a JSON string with
     * a "product" object and a "relations" array.
     */
    private void getProductInfo(String productID) {
        mLdDialog.show();
        if (productID == null)
            return;
        Operator operator = new Operator();
        operator.operator("/products/" + productID, null, null, null, 0,
                new OperatorCallback() {
                    @Override
                    public void success(List<?> datas) {
                        String json = datas.get(0).toString();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject jsonObjectTitle = new JSONObject(jsonObject.getString("product"));
                            // The product object is wrapped in a Product, its relations are
                            // attached, and the views are filled from it.
                            product = new Product(jsonObjectTitle, 0);
                            product.setJson2Rels(jsonObject.getJSONArray("relations"));
                            setProductDetails();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLdDialog.dismiss();
                            showToast("商品加载失败,请稍后再试");
                        }
                    }

                    @Override
                    public void failed() {
                        mLdDialog.dismiss();
                    }

                    @Override
                    public void error() {
                        mLdDialog.dismiss();
                    }
                });
    }

    @Override
    protected void initToolBar(O2Toolbar o2Toolbar) {
        super.initToolBar(o2Toolbar);
        // The right toolbar icon shares this activity's onClick and is handled there under
        // iv_right_icon.
        ImageView iv = (ImageView) o2Toolbar.findViewById(R.id.iv_right_icon);
        iv.setOnClickListener(this);
    }

    private void setProductDetails() {
        // Called only from the load callback, so the dialog opened by getProductInfo closes here.
        mLdDialog.dismiss();
        if (product.isShowOriginalPrice()) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("￥" + product.getOrig_price());
        } else {
            tvOriginalPrice.setVisibility(View.GONE);
        }
        chatContent = product.getTitle() + "https://api.store.example/products/mobile/" + product.getId();
        tvPrice.setText("￥" + product.getSale_price());
        tvTitle.setText(product.getTitle());
        // Only the first picture is shown, so the product is expected to have at least one.
        ImageLoader.getInstance().displayImage("http://img.store.example" + product.getPictures()[0].getOriginal(), imgTitle);
        // The group-buy section and mIsPay are touched only when the product carries a group bean;
        // otherwise the section keeps its layout visibility.
        if (!StrUtils.isNullStr(product.getFightGroupBean())) {
            FightGroupBean fightGroupBean = product.getFightGroupBean();
            mIsPay = fightGroupBean.is_payed;
            if (fightGroupBean.is_group) {
                llFightGroup.setVisibility(View.VISIBLE);
                tvFightGroupPrice.setText("¥" + fightGroupBean.sale_price);
                tvFightGroupTitle.setText(fightGroupBean.group_title);
                // count is the full group size including the opener, so "3" invites 2 others; a
                // non-numeric count makes parseInt throw.
                tvOpenFightGroupCount.setText("开团后邀请" + (Integer.parseInt(fightGroupBean.count) - 1) + "人参团，即可享受优惠价，成团失败自动退款");
                // The changed label is what onClick later compares against to choose the branch,
                // so the text and that check must stay identical.
                if (fightGroupBean.in_group) {
                    btnOpenFightGroup.setText("正在拼团");
                    btnOpenFightGroup.setBackgroundResource(R.drawable.ic_fight_group_ing);
                }
            }
        }
        // The scroll view is made visible only here, after every field has been filled.
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_fight_group_card_product_details);
        // Read after the layout is set; initView passes it to getProductInfo.
        mProductId = getIntent().getStringExtra(EXTRA_ID);
    }

    @Override
    protected void initView() {
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        imgTitle = (ImageView) findViewById(R.id.iv_product);
        tvTitle = (TextView) findViewById(R.id.tv_ptitle);
        tvPrice = (TextView) findViewById(R.id.tv_pcost_price);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        // ORs in the strike-through flag so the paint's existing flags are kept.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        llFightGroup = (LinearLayout) findViewById(R.id.ll_fight_grout);
        tvFightGroupPrice = (TextView) findViewById(R.id.tv_fight_group_price);
        tvOpenFightGroupCount = (TextView) findViewById(R.id.tv_open_fight_group_count);
        tvFightGroupTitle = (TextView) findViewById(R.id.tv_fight_group_title);
        btnOpenFightGroup = (Button) findViewById(R.id.btn_open_fight_group);
        rlFightGroupDetails = (RelativeLayout) findViewById(R.id.rl_fight_group_details);
        // The load starts only after all views are bound, because its callback writes straight
        // into them.
        getProductInfo(mProductId);
    }

    @Override
    protected void setListeners() {
        rlFightGroupDetails.setOnClickListener(this);
        btnOpenFightGroup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fight_group_details:
                DayInfoWebViewActivity.intenInto(this, "如何拼团", Constants.Url.FIGHT_GROUPS_DETAILS);
                break;
            case R.id.btn_open_fight_group:
                // Nothing happens on this button unless isLogin returns true.
                if (isLogin(this)) {
                    // While the remind flag is set, the user is asked to bind a phone instead of
                    // opening a group; the dialog is created once and reused.
                    if (PreferencesUtil.getRemindDot(this)) {
                        if (askDialog == null) {
                            askDialog = new AskDialog(this, callBack);
                        }
                        askDialog.setMessage("为了方便我们找到您的订单,请\n绑定手机号哦~", "是的", "取消");
                        askDialog.show();
                    } else {
                        // With a group already under way, a paid order leads to no action, and
                        // only an unpaid one shows the pay-or-cancel hint.
                        if (btnOpenFightGroup.getText().equals("正在拼团")) {
                            if (!mIsPay)
                                showToast("您有一个未支付的开团订单哦，请先行支付或取消该订单再继续开团～");
                        } else {
                            // Otherwise a cart is requested for this product, with the from extra
                            // and the user id as strings.
                            VolleyRequestQueueManager.add(NetWorkApiManager.getInstance()
                                    .postProductBuy(3, product.getId(), "Free", "1",
                                            getIntent().getStringExtra(EXTRA_FROM), PreferencesUtil.getUserId(getApplicationContext()) + "", new NetWorkApi.Callback<CartsData>() {

                                        @Override
                                        public void success(CartsData cartsData) {
                                            // A null result or an empty cart list shows the
                                            // server's error text when present, else a generic
                                            // retry message; otherwise only the first cart goes on
                                            // to the order screen.
                                            if (StrUtils.isNullStr(cartsData) || ListUtils.isEmpty(cartsData.cartses)) {
                                                if (cartsData != null && !StrUtils.isNullStr(cartsData.error)) {
                                                    showToast(cartsData.error);
                                                } else {
                                                    showToast("拼团失败,请稍后再试");
                                                }
                                            } else {
                                                FightGroupCardCareatOrderActivity.intentInto(FightGroupCardProductDetailsActivity.this, cartsData.cartses.get(0));
                                            }
                                        }

                                        @Override
                                        public void failure(Exception e) {
                                            e.printStackTrace();
                                            showToast("拼团失败,请稍后再试");
                                        }
                                    }));
                        }
                    }
                }
                break;
            case R.id.iv_right_icon:
                // The chat screen opens only for a logged-in user, with chatContent as its preset
                // text.
                if (isLogin(this)) {
                    ServerActivity.intentInto(FightGroupCardProductDetailsActivity.this, chatContent);
                }
                break;
        }
    }
}

/*
 * Shows an order confirmation for one group-buy cart handed over by intent, and submits it as a
 * group-buy order. findViews reads the cart before the layout is inflated, and initView binds the
 * views and then calls setProductDetails. That call fills the price, piece count and thumbnails,
 * and stores orderTotal and cartIds for postOrder to send when submit is clicked. On success, the
 * server's purchase object opens the created-order screen and this screen finishes; a server error
 * or a network failure only shows a toast.
 */
package com.bridalia.o2bra.ui.activity.fightGroup;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Order;
import com.bridalia.o2bra.model.CartItem;
import com.bridalia.o2bra.model.Carts;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.buy.OrderCreatedActivity;
import com.bridalia.o2bra.ui.activity.buy.OrderInfoListActivity;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团下单
 */

public class FightGroupCardCareatOrderActivity extends BaseToolBarActivity {
    /**
     * Key under which intentInto stores the cart and findViews reads it back with
     * getSerializableExtra.
     */
    private static final String EXTRA_DATA = "extra_data";
    private RelativeLayout rlProductInfo;
    private LinearLayout llProductImg;
    private TextView tvTotalPiece;
    private TextView tvTotalPrice;
    private Button btnSum;
    private Carts cart;
    /**
     * Filled by setProductDetails with each item's itemId and sent by postOrder as cart_item_ids;
     * stays null if no cart arrived.
     */
    private String[] cartIds;
    /**
     * Formatted sale total, used both for the price label and for the order's "total" parameter.
     */
    private String orderTotal;
    /**
     * The ".00" pattern keeps exactly two decimals and drops a leading zero, so 12.5 becomes
     * "12.50" and 0.5 becomes ".50".
     */
    private DecimalFormat df = new DecimalFormat(".00");

    public static void intentInto(Context c, Carts cart) {
        Intent intent = new Intent(c, FightGroupCardCareatOrderActivity.class);
        intent.putExtra(EXTRA_DATA, cart);
        c.startActivity(intent);
    }

    /**
     * Sets the title from the first entry of the stored user info, then derives every cart-based
     * value this screen shows or submits; it does nothing with the cart when the extra was
     * missing.
     */
    private void setProductDetails() {
        ArrayList<String> userInfo = PreferencesUtil.getUserInfo(getApplicationContext());
        String name = userInfo.get(0);
        if (!StrUtils.isNullStr(name)) {
            setTitle(name + "的订单");
        }
        if (cart != null) {
            orderTotal = df.format(cart.saleTotal);
            tvTotalPrice.setText("￥" + orderTotal);
            List<CartItem> cartItmes  = cart.cartItmes;
            // Adds up each item's count, so items with counts 2 and 3 show "共5件".
            int count = 0;
            for (int i = 0; i < cartItmes.size(); i++) {
                count += cartItmes.get(i).count;
            }
            tvTotalPiece.setText("共" + count + "件");
            if (!ListUtils.isEmpty(cartItmes)) {
                // Shows at most three thumbnails, taken from the start of the list.
                for (int i = 0; i < cartItmes.size() && i < 3; i++) {
                    setImageview(i);
                }
            }
            // Collects item ids in list order; the array's length equals the number of cart items.
            cartIds = new String[cartItmes.size()];
            for (int i = 0; i < cartItmes.size() ; i++) {
                final CartItem cartItme = cartItmes.get(i);
                cartIds[i] = cartItme.itemId;
            }
        }
    }

    /**
     * Builds one square image of size_60 with a size_16 right margin, loads the picture of the
     * item at position into it, and appends it to llProductImg; it relies on cart being set.
     */
    private void setImageview(int position) {
        int size = getResources().getDimensionPixelOffset(R.dimen.size_60);
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size,
                size);
        layoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.size_16), 0);
        iv.setLayoutParams(layoutParams);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage("http://img.store.example/" + cart.cartItmes.get(position).image_url, iv);
        llProductImg.addView(iv);
    }

    @Override
    protected void findViews() {
        // The cart is read before anything else, so initView can use it when it fills the screen.
        cart = (Carts) getIntent().getSerializableExtra(EXTRA_DATA);
        setContentView(R.layout.activity_fight_group_card_careat_order);
    }

    @Override
    protected void initView() {
        rlProductInfo = (RelativeLayout) findViewById(R.id.rl_product_info);
        llProductImg = (LinearLayout) findViewById(R.id.ll_product_img);
        tvTotalPiece = (TextView) findViewById(R.id.tv_total_piece);
        tvTotalPrice = (TextView) findViewById(R.id.tv_product_total);
        btnSum = (Button) findViewById(R.id.btn_submit);
        // Runs only after every view is bound, because it writes into the price and piece labels
        // and the image row.
        setProductDetails();
    }

    @Override
    protected void setListeners() {
        rlProductInfo.setOnClickListener(this);
        btnSum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_product_info:
                // Opens the item list screen with the same cart under the "yt.intent.params1" key.
                Intent intent = new Intent(this, OrderInfoListActivity.class);
                intent.putExtra("yt.intent.params1", cart);
                startActivity(intent);
                break;
            case R.id.btn_submit:
                postOrder();
                break;
        }
    }

    private void postOrder() {
        // The loading dialog opens before the request, and every callback branch closes it again.
        mLdDialog.show();
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("customer_id",  PreferencesUtil.getUserId(getApplicationContext()) + "");
        // total is the formatted sale total, while product_price is cart.total turned into a
        // string unformatted.
        parms.put("total",  orderTotal);
        parms.put("product_price", cart.total + "");
        parms.put("cart_item_ids", cartIds);
        // The contact, address, gift and fund fields are all sent as empty strings.
        parms.put("contact_mobile", "");
        parms.put("contact_name", "");
        parms.put("user_address_id", "");
        parms.put("is_gift", "");
        parms.put("is_fund", "");
        parms.put("fund", "");
        // The whole parameter map, with cartIds as a JSON array, goes to postFigthGroup as one
        // Gson-serialized body.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance()
                .postFigthGroup(new Gson().toJson(parms), new NetWorkApi.Callback<String>() {

                    @Override
                    public void success(String s) {
                        mLdDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optString gives an empty string when "error" is absent, so only a
                            // non-empty error keeps the user on this screen with a toast.
                            String error = jsonObject.optString("error");
                            if (error != null && !"".equals(error)) {
                                showToast(error);
                            } else {
                                // The "purchase" field is parsed as an Order and passed on with 2;
                                // finish() then removes this screen so back does not return to it.
                                Order order = new Gson().fromJson(jsonObject.getString("purchase"), Order.class);
                                OrderCreatedActivity.intentInto(FightGroupCardCareatOrderActivity.this, order, 2);
                                finish();
                            }
                        } catch (JSONException e) {
                            mLdDialog.dismiss();
                            e.printStackTrace();
                            showToast("下单结果未知，请在订单列表中查看");
                        }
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

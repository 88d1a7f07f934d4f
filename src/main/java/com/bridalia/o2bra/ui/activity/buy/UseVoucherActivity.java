/*
 * Lets the user pick a coupon for the current products and hands it back to the calling activity.
 * onCreate calls getVoucherData, which loads the user's coupon numbers into couponnumbers, shown
 * below a header row. Tapping a row or entering a code calls getCoupon, which checks that choice
 * against the product ids, counts and sizes read from the intent. A passing check returns the
 * parsed Couponnumber through startForActivity with result code 444, and the no-coupon button
 * returns the same code with null extras. The list, adapter and header views are state shared by
 * both network callbacks.
 */
package com.bridalia.o2bra.ui.activity.buy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Coupon;
import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.RuleActivity;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.adapter.VoucherAdapter;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UseVoucherActivity extends BaseActivity {
    private ListView myListView;
    private View headview;
    private LinearLayout layout;
    private TextView tvUse;
    private TextView tvPricer;
    private VoucherAdapter voucherAdapter;
    private RelativeLayout rlCouponCount;
    private Operator operator;
    /**
     * Read once from PreferencesUtil in findViews and placed in both request URLs as user_id.
     */
    private int userid;
    private LinearLayout llNoCoupon;
    private Button btnNoCoupon;
    private EditText etCouponCode;
    private Button btnSub;
    /**
     * These three arrive as ready-made strings in the params1–3 extras and are appended to the
     * check URL without encoding.
     */
    private String pids; // 产品列表
    private String counts;// 产品个数列表
    private String sizes;// 产品大小列表



    @Override
    protected void findViews() {
        setContentView(R.layout.activity_voucher);
        setTitleContent(R.drawable.back, "选择优惠", View.GONE);
        pids = getIntent().getStringExtra("yt.intent.params1");
        sizes = getIntent().getStringExtra("yt.intent.params2");
        counts = getIntent().getStringExtra("yt.intent.params3");
        operator = new Operator();
        userid = PreferencesUtil.getUserId(getApplicationContext());
    }

    @Override
    protected void initView() {
        myListView = (ListView) findViewById(R.id.userinfo_listview_voucher);
        // The header takes position 0 of the ListView, so data rows start at position 1.
        headview = LayoutInflater.from(this).inflate(R.layout.voucher_headview, null);
        myListView.addHeaderView(headview);
        tvUse = (TextView) headview.findViewById(R.id.tv_use);
        tvPricer = (TextView) headview.findViewById(R.id.tv_parcher);
        rlCouponCount = (RelativeLayout) headview.findViewById(R.id.rl_coupon_count);
        layout = (LinearLayout) findViewById(R.id.linear_no);
        llNoCoupon = (LinearLayout) findViewById(R.id.layout_no_coupon);
        btnNoCoupon = (Button) findViewById(R.id.btn_no_coupon);
        etCouponCode = (EditText) findViewById(R.id.et_coupon_code);
        btnSub = (Button) findViewById(R.id.btn_sub);

        // couponnumbers is initialised at its declaration, so the adapter starts with an empty
        // list, and getVoucherData later clears and fills this same list object.
        voucherAdapter = new VoucherAdapter(couponnumbers, this, 1);
        myListView.setAdapter(voucherAdapter);
    }

    @Override
    protected void setListeners() {
        tvUse.setOnClickListener(this);
        btnNoCoupon.setOnClickListener(this);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0项为列表头
                if (position > 0) {
                    // Position 3 maps to adapter item 2; the row's id is checked again on the
                    // server rather than returned directly.
                    Couponnumber numbers = voucherAdapter.getItem(position - 1);
                    getCoupon(numbers.getId(), false);
                }
            }

        });
        btnSub.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_use:
                Intent gointent = new Intent(this, RuleActivity.class);
                startActivity(gointent);
                break;
            case R.id.btn_no_coupon:
                // Choosing no coupon returns result 444 with both extras null.
                startForActivity(null, null);
                break;
            case R.id.btn_sub:
                String number = etCouponCode.getText().toString().trim();
                // An empty or blank code stops here with a toast, and the break leaves the switch
                // without sending a request.
                if (TextUtils.isEmpty(number)) {
                    showToast("请输入优惠码");
                    break;
                }
                getCoupon(number, true);
                break;
        }
    }

    /**
     * 查询优惠券
     *
     * @param s        优惠码或优惠券id
     * @param isNumber s为优惠码时为true,为优惠券id时为false
     */
    private void getCoupon(String s, boolean isNumber) {
        // For userid 7 the path starts /coupon_numbers/check?user_id=7&product_ids=, followed by
        // the ids, counts and sizes exactly as received.
        StringBuilder url = new StringBuilder("/coupon_numbers/check").append("?user_id=").append(userid)
                .append("&product_ids=").append(pids).append("&product_counts=").append(counts).append("&product_sizes=").append(sizes);
        if (isNumber) {
            // Only a typed code goes through Uri.encode, so the code "AB 1" is sent as AB%201; a
            // coupon number id from the list is appended raw.
            url.append("&number=").append(Uri.encode(s));
        } else {
            url.append("&coupon_number_id=").append(s);
        }
        operator.operator(url.toString(), null, null, PreferencesUtil.getHeader(getApplicationContext()),
                0, new OperatorCallback() {
                    @Override
                    public void success(List<?> lists) {
                        String object = (String) lists.get(0);
                        JSONObject jsonObject;
                        try {
                            mLdDialog.dismiss();
                            jsonObject = new JSONObject(object);
                            // optString yields "" when "error" is absent, so such a reply counts
                            // as a pass; any other value is shown as a toast and the page stays
                            // open.
                            String errorStr = jsonObject.optString("error");
                            if ("".equals(errorStr)) {
                                Couponnumber couponnumber = new Couponnumber();
                                // Any field read with getString that is missing throws
                                // JSONException, which is caught below, so that reply returns no
                                // result; unlike getVoucherData, use_restriction and status are
                                // not copied here.
                                JSONObject mjsonObject = jsonObject.optJSONObject("couponnumber");
                                couponnumber.setId(mjsonObject.getString("id"));
                                couponnumber.setCoupon_id(mjsonObject.getString("coupon_id"));
                                couponnumber.setNumber(mjsonObject.getString("number"));
                                couponnumber.setPurchase_id(mjsonObject.getString("purchase_id"));
                                couponnumber.setIs_used(mjsonObject.getString("is_used"));
                                couponnumber.setCreated_at(mjsonObject.getString("created_at"));
                                couponnumber.setUpdated_at(mjsonObject.getString("updated_at"));

                                JSONObject mcoupo = mjsonObject.getJSONObject("coupon");
                                Coupon coupon = new Coupon();
                                coupon.setId(mcoupo.getString("id"));
                                coupon.setPrice(mcoupo.getString("price"));
                                coupon.setActive(mcoupo.getString("active"));
                                coupon.setIs_user_scope(mcoupo.getString("is_user_scope"));
                                coupon.setOrder_scope(mcoupo.getString("order_scope"));
                                coupon.setIs_order_scope(mcoupo.getString("is_order_scope"));
                                coupon.setUser_scope(mcoupo.getString("user_scope"));
                                coupon.setTitle(mcoupo.getString("title"));
                                coupon.setNumbers(mcoupo.getString("numbers"));
                                coupon.setStart_date(mcoupo.getString("start_date"));
                                coupon.setEnd_date(mcoupo.getString("end_date"));
                                coupon.setCreated_at(mcoupo.getString("created_at"));
                                coupon.setUpdated_at(mcoupo.getString("updated_at"));
                                coupon.setDiscount(mcoupo.getString("discount"));
                                coupon.setMethod(mcoupo.getString("method"));
                                couponnumber.setCoupons(coupon);
                                // s goes back as params1, holding the typed code or, for a list
                                // tap, the coupon number id.
                                startForActivity(couponnumber, s);
                            } else {
                                showToast(errorStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts once super.onCreate has returned; its callback uses layout, tvPricer,
        // rlCouponCount, llNoCoupon and voucherAdapter, which initView assigns.
        getVoucherData();
    }

    /**
     *
     *
     * @param numbers 优惠券
     * @param s       优惠券id或者优惠码
     */
    private void startForActivity(Couponnumber numbers, String s) {
        // Both extras are put even when null, and the caller receives the fixed code 444 on every
        // path.
        Intent intent = new Intent();
        intent.putExtra("yt.intent.params_order", numbers);
        intent.putExtra("yt.intent.params1", s);
        setResult(444, intent);
        finish();
    }

    /**
     * Backing list of the adapter; only getVoucherData clears and refills it.
     */
    private ArrayList<Couponnumber> couponnumbers = new ArrayList<Couponnumber>();

    /**
     * Running total of the integer coupon prices parsed in getVoucherData; nothing resets it at
     * the start of a load.
     */
    private int pricer = 0;

    private void getVoucherData() {
        mLdDialog.show();
        // Produces /coupon_numbers/?user_id=<userid>, with the query following the trailing slash.
        StringBuilder url = new StringBuilder("/coupon_numbers/").append("?user_id=").append(userid);

        operator.operator(url.toString(), null, null, PreferencesUtil.getHeader(getApplicationContext()),
                0, new OperatorCallback() {
                    @Override
                    public void success(List<?> lists) {
                        String object = (String) lists.get(0);
                        try {
                            JSONObject jsonObject = new JSONObject(object);
                            JSONArray mJsonArray = jsonObject.getJSONArray("couponnumbers");
                            // The dismissal comes after getJSONArray, so a reply without
                            // "couponnumbers" throws first and is dismissed in the catch.
                            mLdDialog.dismiss();
                            // Clearing only after the array key has parsed keeps the list from
                            // doubling if the load runs again.
                            couponnumbers.clear();
                            for (int i = 0; i < mJsonArray.length(); i++) {
                                Couponnumber couponnumber = new Couponnumber();
                                JSONObject mjsonObject = mJsonArray.getJSONObject(i);
                                couponnumber.setId(mjsonObject.getString("id"));
                                couponnumber.setCoupon_id(mjsonObject.getString("coupon_id"));
                                couponnumber.setNumber(mjsonObject.getString("number"));
                                couponnumber.setPurchase_id(mjsonObject.getString("purchase_id"));
                                couponnumber.setIs_used(mjsonObject.getString("is_used"));
                                couponnumber.setCreated_at(mjsonObject.getString("created_at"));
                                couponnumber.setUpdated_at(mjsonObject.getString("updated_at"));

                                // Every listed key must exist; one missing key in any element
                                // throws and sends control to the catch, which discards all rows
                                // parsed so far.
                                JSONObject mcoupo = mjsonObject.getJSONObject("coupon");
                                Coupon coupon = new Coupon();
                                coupon.setId(mcoupo.getString("id"));
                                coupon.setPrice(mcoupo.getString("price"));
                                coupon.setActive(mcoupo.getString("active"));
                                coupon.setIs_user_scope(mcoupo.getString("is_user_scope"));
                                coupon.setOrder_scope(mcoupo.getString("order_scope"));
                                coupon.setIs_order_scope(mcoupo.getString("is_order_scope"));
                                coupon.setUser_scope(mcoupo.getString("user_scope"));
                                coupon.setTitle(mcoupo.getString("title"));
                                coupon.setNumbers(mcoupo.getString("numbers"));
                                coupon.setStart_date(mcoupo.getString("start_date"));
                                coupon.setEnd_date(mcoupo.getString("end_date"));
                                coupon.setCreated_at(mcoupo.getString("created_at"));
                                coupon.setUpdated_at(mcoupo.getString("updated_at"));
                                coupon.setUse_restriction(mcoupo.getString("use_restriction"));
                                coupon.setStatus(mcoupo.getString("status"));
                                coupon.setDiscount(mcoupo.getString("discount"));
                                coupon.setMethod(mcoupo.getString("method"));
                                couponnumber.setCoupons(coupon);
                                couponnumbers.add(couponnumber);
                                try {
                                    // A price of "20" adds 20; a non-integer such as "9.5" throws
                                    // NumberFormatException and is skipped without stopping the
                                    // loop.
                                    pricer += Integer.parseInt(coupon.getPrice());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            // With no coupons, the empty-state layout is shown and the count
                            // header keeps the visibility the layout gave it.
                            if (couponnumbers.isEmpty()) {
                                layout.setVisibility(View.VISIBLE);

                            } else {
                                rlCouponCount.setVisibility(View.VISIBLE);
                                // usable_total is optional; when it is absent, tvPricer keeps its
                                // layout text.
                                if (jsonObject.has("usable_total")) {
                                    tvPricer.setText(jsonObject.getString("usable_total"));
                                }
                                llNoCoupon.setVisibility(View.VISIBLE);
                                layout.setVisibility(View.GONE);
                                voucherAdapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            // On a parse failure the list is emptied and redrawn so no partly
                            // built set is shown, and a toast then reports that loading failed.
                            e.printStackTrace();
                            mLdDialog.dismiss();
                            couponnumbers.clear();
                            voucherAdapter.notifyDataSetChanged();
                            showToast("优惠券加载失败");
                        }
                    }

                    @Override
                    public void failed() {
                        // failed and error only close the dialog; the list stays as it was and no
                        // message appears.
                        mLdDialog.dismiss();
                    }

                    @Override
                    public void error() {
                        mLdDialog.dismiss();
                    }
                });
    }

}

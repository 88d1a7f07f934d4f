/*
 * Shows the user's vouchers in a pull-to-refresh list whose header holds the usable total, a
 * redeem-code field and an invite row. On start, if the launching intent carries a non-empty "id"
 * extra, it first claims a new-user package; either way it then loads page 1 of user_coupons.
 * getData parses each couponnumbers entry and its nested coupon into Couponnumber and Coupon
 * objects in couponnumbers, the list the VoucherAdapter reads. Pull-down resets page to 1, pull-up
 * increments it, and failures step it back. A successful code redemption reloads page 1, and a
 * claimed package makes the back press return RESULT_OK.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.Coupon;
import com.bridalia.o2bra.common.entity.Couponnumber;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.InviteFriendsActivity;
import com.bridalia.o2bra.ui.activity.RuleActivity;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.activity.coupon.CouponDetailsActivity;
import com.bridalia.o2bra.ui.adapter.VoucherAdapter;
import com.bridalia.o2bra.util.NetworkUtil;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity_coupon
 * <p/>
 * 我的-我的代金券
 */

public class MyCouponActivity extends BaseActivity {
    public final static String TAG = "MyCouponActivity";
    /**
     * Tag set on the package-claim Volley request so it can be identified within the shared queue.
     */
    private static final String TAG_GET_BANNER = TAG + ":get_new_packges";
    private PullToRefreshListView listview;
    private TextView tvCouponMoney;
    private EditText etCode;
    private RelativeLayout rlCouponDetails;
    private Button btnSub;
    private ArrayList<Couponnumber> couponnumbers = new ArrayList<>();
    private int page = 1;
    /**
     * Taken from the response's usable_total. When a response omits that key, the value from the
     * previous response is kept.
     */
    private int usableTotal;
    private LinearLayout llNotCoupon;
    private VoucherAdapter voucherAdapter;
    /**
     * Set only when the package claim reports success. onBackPressed reads it to report RESULT_OK
     * to the caller.
     */
    private boolean isNewsPackage;
    private View headview;
    private RelativeLayout rlYq;
    private TextView tvYq;
    private Operator operator;
    /**
     * Field initialisation runs where the activity is constructed, so this handler posts to the
     * main thread. It is used only to finish the refresh animation.
     */
    private Handler handler = new Handler();

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_coupon);
    }

    /**
     * Claims the new-user package and then loads vouchers whatever the outcome, so the list still
     * appears if the claim fails. Success is judged only by a non-empty response that does not
     * contain the text error anywhere.
     */
    private void getNewPackges() {
        int userId = PreferencesUtil.getUserId(this);
        Request request = NetWorkApiManager.getInstance().getNewPackges(userId, new NetWorkApi.Callback<String>() {

            @Override
            public void success(String response) {
                if (!StrUtils.isNullStr(response) && !response.contains("error")) {
                    showToast("领取成功");
                    isNewsPackage = true;
                }
                // Loading only after the claim has answered means the first page is fetched after
                // any change the claim made on the server.
                getData();
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                getData();
            }
        });
        request.setTag(TAG_GET_BANNER);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void initView() {
        setTitleContent(R.drawable.back, "我的代金券", "使用规则");
        headview = LayoutInflater.from(this).inflate(R.layout.my_coupon_headview, null);
        rlYq = (RelativeLayout) headview.findViewById(R.id.relate_yaoqing);
        tvCouponMoney = (TextView) headview.findViewById(R.id.tv_zongj);
        // rl_not_coupon is looked up in the activity layout. Every other view here comes from the
        // inflated header.
        llNotCoupon = (LinearLayout) findViewById(R.id.rl_not_coupon);
        etCode = (EditText) headview.findViewById(R.id.et_input_code);
        btnSub = (Button) headview.findViewById(R.id.btn_sub);
        rlCouponDetails = (RelativeLayout) headview.findViewById(R.id.rl_coupon_details);
        tvYq = (TextView) headview.findViewById(R.id.tv_invite);
        tvCouponMoney.setTypeface(getTypeface());
        listview = (PullToRefreshListView) findViewById(R.id.listview);
        // The header is added before setAdapter; older Android versions of ListView reject headers
        // added after an adapter is set.
        listview.getRefreshableView().addHeaderView(headview);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        voucherAdapter = new VoucherAdapter(couponnumbers, this, 2);
        listview.setAdapter(voucherAdapter);
        operator = new Operator();
        // The dialog stays up across the optional package claim and is dismissed in getData's
        // callback.
        mLdDialog.show();
        String id = getIntent().getStringExtra("id");
        if (!StrUtils.isNullStr(id)) {
            getNewPackges();
        } else {
            getData();
        }
    }

    private void getData() {
        operator.operator(
                "/users/" + PreferencesUtil.getUserId(getApplicationContext())
                + "/user_coupons?page=" + page,
                null,
                null,
                PreferencesUtil.getHeader(this),
                0,
                new OperatorCallback() {
                    @Override
                    public void success(List<?> results) {
                        String json = (String) results.get(0);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getJSONArray throws when couponnumbers is missing. Control then goes
                            // to the catch block before the list has been cleared.
                            JSONArray orders = jsonObject.getJSONArray("couponnumbers");
                            if (jsonObject.has("usable_total")) {
                                usableTotal = jsonObject.getInt("usable_total");
                            }
                            if (orders.length() > 0) {
                                // The details row and the empty-state layout are switched only
                                // when vouchers arrive, or when page 1 comes back empty.
                                if (rlCouponDetails.getVisibility() == View.GONE) {
                                    rlCouponDetails.setVisibility(View.VISIBLE);
                                }
                                llNotCoupon.setVisibility(View.GONE);

                                // Page 1 replaces the list and later pages append to it.
                                if (page <= 1) {
                                    couponnumbers.clear();
                                }
                                for (int i = 0; i < orders.length(); i++) {
                                    // Every field is read with getString, which throws
                                    // JSONException on a missing key and sends control to the
                                    // catch block below.
                                    Couponnumber couponnubmer = new Couponnumber();
                                    JSONObject couponJson = orders.getJSONObject(i);
                                    couponnubmer.setId(couponJson.getString("id"));
                                    couponnubmer.setCoupon_id(couponJson.getString("coupon_id"));
                                    couponnubmer.setNumber(couponJson.getString("number"));
                                    couponnubmer.setPurchase_id(couponJson.getString("purchase_id"));
                                    couponnubmer.setIs_used(couponJson.getString("is_used"));
                                    couponnubmer.setCreated_at(couponJson.getString("created_at"));
                                    couponnubmer.setUpdated_at(couponJson.getString("updated_at"));
                                    JSONObject couponsJson = couponJson.getJSONObject("coupon");
                                    Coupon coupon = new Coupon();
                                    coupon.setId(couponsJson.getString("id"));
                                    coupon.setPrice(couponsJson.getString("price"));
                                    coupon.setActive(couponsJson.getString("active"));
                                    coupon.setIs_user_scope(couponsJson.getString("is_user_scope"));
                                    coupon.setOrder_scope(couponsJson.getString("order_scope"));
                                    coupon.setIs_order_scope(couponsJson.getString("is_order_scope"));
                                    coupon.setUser_scope(couponsJson.getString("user_scope"));
                                    coupon.setTitle(couponsJson.getString("title"));
                                    coupon.setNumbers(couponsJson.getString("numbers"));
                                    coupon.setStart_date(couponsJson.getString("start_date"));
                                    coupon.setEnd_date(couponsJson.getString("end_date"));
                                    coupon.setCreated_at(couponsJson.getString("created_at"));
                                    coupon.setUpdated_at(couponsJson.getString("updated_at"));
                                    coupon.setUse_restriction(couponsJson.getString("use_restriction"));
                                    coupon.setStatus(couponsJson.getString("status"));
                                    coupon.setMethod(couponsJson.getString("method"));
                                    coupon.setDiscount(couponsJson.getString("discount"));
                                    couponnubmer.setCoupons(coupon);
                                    couponnumbers.add(couponnubmer);
                                }
                                // The total is refreshed only when this page has vouchers; an
                                // empty response leaves the header figure unchanged.
                                tvCouponMoney.setText("" + usableTotal);
                                voucherAdapter.notifyDataSetChanged();
                            } else {
                                // An empty later page keeps the current list. Only an empty first
                                // page clears it and shows the empty-state layout.
                                if (page > 1) {
                                    showToast("亲,没有更多代金券");
                                } else {
                                    showToast("亲,暂无代金券");
                                    couponnumbers.clear();
                                    voucherAdapter.notifyDataSetChanged();
                                    llNotCoupon.setVisibility(View.VISIBLE);
                                }
                            }
                            listview.onRefreshComplete();
                            mLdDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLdDialog.dismiss();
                            listview.onRefreshComplete();
                        }
                    }

                    @Override
                    public void failed() {
                        // Undoes the pull-up increment so the next pull retries the same page. A
                        // failed request for page 2 sets page back to 1, and page 1 is left as is.
                        if (page > 1) {
                            page--;
                        }
                        mLdDialog.dismiss();
                        listview.onRefreshComplete();
                    }

                    @Override
                    public void error() {
                        if (page > 1) {
                            page--;
                        }
                        mLdDialog.dismiss();
                        listview.onRefreshComplete();
                    }
                }
        );
    }

    @Override
    protected void setListeners() {
        // Both header views send their clicks to this activity's onClick.
        rlYq.setOnClickListener(this);
        btnSub.setOnClickListener(this);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                boolean result = NetworkUtil.isNetworkConnected(MyCouponActivity.this);
                if (!result) {
                    // Posted so the refresh state is reset after this refresh callback has
                    // returned rather than inside it.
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
                boolean result = NetworkUtil.isNetworkConnected(MyCouponActivity.this);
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

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list counts two header rows before the vouchers, so positions 0 and 1 are
                // not list entries.
                if (position < 2)// 添加了headview
                {
                    return;
                }
                // Shifts past the two header rows. For example, a tap at position 5 opens
                // couponnumbers.get(3).
                Couponnumber coupon = couponnumbers.get(position - 2);
                Intent intent = new Intent(MyCouponActivity.this, CouponDetailsActivity.class);
                // putExtra accepts this object only because Couponnumber is Serializable or
                // Parcelable.
                intent.putExtra("yt.intent.params1", coupon);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // When no package was claimed, no result is set, so the caller receives the default
        // RESULT_CANCELED.
        if (isNewsPackage) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The title back icon goes through onBackPressed so the result is set the same way
                // as for the hardware back key.
                onBackPressed();
                break;
            case R.id.btn_sub:
                getCoupon();
                break;
            case R.id.tv_share:
                // 使用规则
                Intent mIntent = new Intent(this, RuleActivity.class);
                startActivity(mIntent);
                break;
            case R.id.relate_yaoqing:
                // 邀请好友
                InviteFriendsActivity.intentInto(this, true);
                break;
        }
    }

    /**
     * Redeems the code typed in the header. An empty code is rejected before any request. On
     * success the field is cleared and the first page is reloaded.
     */
    private void getCoupon() {
        final String code = etCode.getText().toString();
        if (StrUtils.isNullStr(code)) {
            showToast("请输入优惠码");
            return;
        }
        mLdDialog.show();
        int userId = PreferencesUtil.getUserId(getApplicationContext());
        // Uri.encode escapes the typed code so characters such as & or spaces cannot break the
        // query string.
        String uri = "/coupon_numbers/check/?user_id=" + userId + "&number=" + Uri.encode(code);
        operator.operator(uri, null, null, PreferencesUtil.getHeader(getApplicationContext()), 0, new OperatorCallback() {

                    @Override
                    public void success(List<?> results) {
                        String json = (String) results.get(0);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String error = jsonObject.optString("error");
                            // optString returns an empty string when error is absent, so a
                            // response without an error key counts as success. Any non-empty value
                            // is shown to the user as the message.
                            if ("".equals(error)) {
                                showToast("兑换成功");
                                etCode.setText("");
                                hideKeyboard();
                                page = 1;
                                // The dialog is left open here because the getData callback
                                // dismisses it after the reload.
                                getData();
                            } else {
                                mLdDialog.dismiss();
                                showToast(error);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLdDialog.dismiss();
                        }
                    }
                    @Override
                    public void failed() {
                        // Failures only close the dialog and leave the typed code in the field, so
                        // the user can retry.
                        mLdDialog.dismiss();
                    }
                    @Override
                    public void error() {
                        mLdDialog.dismiss();
                    }
                }
        );

    }
}

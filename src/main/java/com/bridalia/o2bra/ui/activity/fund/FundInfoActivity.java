/*
 * Shows a fund offer received as a Serializable Intent extra and lets the user order it. The
 * activity overrides the base class hooks findViews, initView and setListeners. initView must run
 * before setListeners, because the submit view it looks up gets the click listener. Tapping submit
 * sends a payFund request behind the loading dialog; a returned order with an id opens
 * FundPayActivity. When that activity reports RESULT_OK for MY_RESULT, this screen passes
 * RESULT_OK to its own caller and finishes.
 */
package com.bridalia.o2bra.ui.activity.fund;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Fund;
import com.bridalia.o2bra.model.FundOrder;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.T;

public class FundInfoActivity extends BaseToolBarActivity {
    private Fund fundInfo;
    private TextView tvSubmitBase;
    private String userId;
    private FrameLayout ivBg;
    private TextView tvFundInfo;
    private TextView tvSubmit;
    private TextView tvFund;
    private TextView tvSalePrice;

    private static final String TAG = "FundInfoActivity";

    @Override
    protected void findViews() {
        // The layout is set here, so the findViewById calls in initView depend on this hook
        // running first.
        setContentView(R.layout.activity_fund_info);
        setTitle("内衣基金订单");
    }

    @Override
    protected void initView() {
        tvSubmit = (TextView) findViewById(R.id.tv_fund_submit);
        tvFundInfo =  (TextView) findViewById(R.id.tvFundInfo);
        tvSubmitBase = (TextView) findViewById(R.id.tv_pay);
        tvFund = (TextView) findViewById(R.id.tvFund);
        tvSalePrice = (TextView) findViewById(R.id.tvSalePrice);
        // The layout's generic pay button is hidden, so only tv_fund_submit can start an order.
        tvSubmitBase.setVisibility(View.GONE);

        ivBg = (FrameLayout) findViewById(R.id.fl_Bg);

        // May be null, in which case the views keep their layout text and refreshData returns
        // without sending anything.
        fundInfo = (Fund) getIntent().getSerializableExtra("activity_class_info_class");
        // Concatenating with "" turns the stored id into a String for the payFund request.
        userId = PreferencesUtil.getUserId(getApplicationContext()) + "";

        // Price and fund text are filled only when a background colour is present.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (fundInfo != null && fundInfo.getBg_color() != null) {
            tvFundInfo.setText("￥" + fundInfo.getSale_price());
            tvFund.setText(fundInfo.getFund());
            tvSalePrice.setText("￥" + fundInfo.getSale_price());
            String str = fundInfo.getBg_color();
            if (str != null) {
                ivBg.setBackgroundColor(Color.parseColor(str));
            }
        }
    }

    private void refreshData() {
        if (fundInfo == null) {
            return;
        }
        // The loading dialog from the base class is dismissed on both the success path and the
        // failure path.
        mLdDialog.show();
        Request request = NetWorkApiManager.getInstance().payFund(fundInfo.getId(), userId, new NetWorkApi.Callback<FundOrder>() {
            @Override
            public void success(FundOrder data) {
                mLdDialog.dismiss();
                // 跳转到支付page
                if (data != null && data.getFundOrderId() != null) {
                    initFundPayActivity(data);
                } else {
                    T.getInstance().showToast("您下单频率过快，请30秒后再试");
                }
            }

            @Override
            public void failure(Exception exception) {
                exception.printStackTrace();
                mLdDialog.dismiss();
                T.getInstance().showToast("您下单频率过快，请30秒后再试");
            }
        });
        // Tagging the request with TAG lets Volley's queue cancel it by tag.
        request.setTag(TAG);
        VolleyRequestQueueManager.add(request);
    }

    private void initFundPayActivity(FundOrder order) {
        FundPayActivity.intenInto(this, order,0);
    }

    @Override
    protected void setListeners() {
        tvSubmit.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the MY_RESULT request code is forwarded; this screen's
        // original Intent is returned with RESULT_OK and the activity closes.
        if (requestCode == FundPayActivity.MY_RESULT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, getIntent());
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the submit view is handled; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.tv_fund_submit:
                refreshData();
                break;
            default:
                break;
        }
    }
}

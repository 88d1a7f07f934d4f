/*
 * Shows the user's fund balance and income and expense totals, reloading them from the server each
 * time the activity resumes. The user id is read before super.onCreate, so it is set by the time
 * the base class runs. initView hides the scroll view. refresh shows the loading dialog and
 * requests the fund detail. On success it reveals the view and writes each amount with two
 * decimals, and on failure it shows a network toast. The toolbar's "账户记录" text and both summary
 * panels open MyFundRecordListActivity. The rule text opens a web page, and the recharge row
 * passes the displayed balance text to RechargeFundActivity.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.entity.FundDetail;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.fund.RechargeFundActivity;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.text.DecimalFormat;

/**
 * 我的基金
 */
public class MyFundActivity extends BaseToolBarActivity {

    /**
     * The "0.00" pattern always gives two decimals: 8.5 becomes "8.50" and 3 becomes "3.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    private TextView tvFund;
    private TextView tvIncomeValue;
    private TextView tvExpenseValue;
    private TextView tvFundRule;
    private LinearLayout linearLeft;
    private LinearLayout linearRight;
    private RelativeLayout relatRecharge;

    private String mUserId;

    private View rootView;

    private static final String TAG = MyFundActivity.class.getSimpleName();
    private static final int REQUEST_SCAN = 100;

    public static void intentInto(Context context) {
        Intent intent = new Intent(context, MyFundActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is set before super.onCreate, so mUserId is already set when the base class's
        // onCreate runs.
        mUserId = PreferencesUtil.getUserId(this) + "";
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data reloads on the first display and again each time the user returns to this
        // screen, for example after recharging.
        refresh();
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_fund);
        setTitle("我的内衣基金");
        rootView = findViewById(R.id.scrollView);
        tvFund = (TextView) findViewById(R.id.tvFund);
        tvIncomeValue = (TextView)findViewById(R.id.tvIncomeValue);
        tvExpenseValue = (TextView)findViewById(R.id.tvExpenseValue);
        tvFundRule = (TextView) findViewById(R.id.tv_fund_rule);
        linearLeft = (LinearLayout)findViewById(R.id.linear_left_one);
        linearRight = (LinearLayout)findViewById(R.id.linear_right_two);
        relatRecharge = (RelativeLayout) findViewById(R.id.relat_recharge_fund);
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        getSupportActionBar();

        TextView tvRight = (TextView) toolbar.findViewById(R.id.tvRight);
        tvRight.setText("账户记录");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToFundRecordActivity();
            }
        });

    }

    @Override
    protected void initView() {
        // The content stays hidden until the first successful load. A failed load leaves it hidden
        // and only shows a toast.
        rootView.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        tvFundRule.setOnClickListener(this);
        relatRecharge.setOnClickListener(this);
        linearLeft.setOnClickListener(this);
        linearRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_fund_rule:
                DayInfoWebViewActivity.intenInto(this, "内衣基金使用规则", Constants.Url.FUND_RULE);
                break;
            case R.id.relat_recharge_fund:
                intentToRechargeFundActivity();
                break;
            case R.id.linear_left_one:
            case R.id.linear_right_two:
                intentToFundRecordActivity();
                break;
            default:break;
        }
    }

    private void intentToRechargeFundActivity() {
        // This sends the balance exactly as displayed. Before a successful load, that is whatever
        // text the layout started with.
        RechargeFundActivity.intentInto(this, tvFund.getText().toString());
    }

    private void bindData(FundDetail data) {
        // An empty or null field leaves that view's earlier text in place. A non-numeric string
        // makes Float.parseFloat throw NumberFormatException.
        if(!TextUtils.isEmpty(data.getFund())) {
            tvFund.setText(df.format(Float.parseFloat(data.getFund())));
        }
        if(!TextUtils.isEmpty(data.getIncome())) {
            tvIncomeValue.setText(df.format(Float.parseFloat(data.getIncome())));
        }
        if(!TextUtils.isEmpty(data.getExpense())) {
            tvExpenseValue.setText(df.format(Float.parseFloat(data.getExpense())));
        }
    }

    private void showError() {
        Toast.makeText(this, "网络连接不可用，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    private void intentToFundRecordActivity(){
        startActivity(new Intent(this, MyFundRecordListActivity.class));
    }

    private void refresh(){
        // Both callbacks dismiss the dialog, so it never stays up after a reply.
        mLdDialog.show();
        Request request = NetWorkApiManager.getInstance().createLoadFundDetailRequest(mUserId, new NetWorkApi.Callback<FundDetail>() {
            @Override
            public void success(FundDetail data) {
                mLdDialog.dismiss();
                rootView.setVisibility(View.VISIBLE);
                bindData(data);
            }
            @Override
            public void failure(Exception exception) {
                mLdDialog.dismiss();
                showError();
                exception.printStackTrace();
            }
        });
        request.setTag(TAG);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A toast shows the "result" extra only when the reply is for REQUEST_SCAN, has RESULT_OK
        // and carries data. Every other result is ignored.
        if(requestCode == REQUEST_SCAN){
            if(resultCode == RESULT_OK){
                if(data != null){
                    String code = data.getStringExtra("result");
                    showToast(code);
                }
            }
        }
    }
}

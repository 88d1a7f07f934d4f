/*
 * Shows the user's experience deposit and asks a presenter for the latest status on every resume.
 * The result comes back through showStatus, which fills the balance and decides whether to show
 * the recharge button and the amount still due. Recharge posts a request for a recharge order and
 * opens the payment screen with it. The toolbar's right text opens the account record list, and
 * the about row opens a web page. The recharge request is tagged so onDestroy can cancel it.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.ApplyBean;
import com.bridalia.o2bra.model.FundOrder;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.fund.FundPayActivity;
import com.bridalia.o2bra.ui.activity.user.MyFundRecordListActivity;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.StrUtils;

public class ExperienceDepositActivity extends BaseToolBarActivity implements ExperienceDivisionStatusView {
    private static final String TAG = "ExperienceDepositActivity";
    /**
     * Tag shared by the recharge request and the cancel call in onDestroy.
     */
    private static final String REQUEST_RECHARGE = TAG + ":request_recharge";
    private TextView tvDepositMoney, tvDepositRecharge, tvRecharge, tvRight;
    private RelativeLayout rlAboutDeposit;
    /**
     * Created in initView with this screen as its view, so status results arrive in showStatus.
     */
    private ExperienceDivisionStatusPresenter mExperienceDivisionStatusPresenter;

    public static void intentInto(Activity activity) {
        Intent intent = new Intent(activity, ExperienceDepositActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                rechargeDeposit();
                break;
            case R.id.rl_about_deposit:
                DayInfoWebViewActivity.intenInto(this, "关于押金", Constants.Url.URL + "/mobile/blogs/deposit");
                break;
            case R.id.tvRight:
                // Opens the account records with 1 as its second argument.
                MyFundRecordListActivity.intenInto(this,1);
                break;
        }
    }

    /**
     * 获取充值订单
     */
    private void rechargeDeposit() {
        // The loading dialog is dismissed in both the success and failure callbacks.
        mLdDialog.show();
        Request request = NetWorkApiManager.getInstance().postRechargeDeposit(new NetWorkApi.Callback<FundOrder>() {
            @Override
            public void success(FundOrder fundOrder) {
                mLdDialog.dismiss();
                // A null order shows a retry toast and does not open payment.
                if (StrUtils.isNullStr(fundOrder)) {
                    showToast("请稍后再试");
                } else {
                    FundPayActivity.intenInto(ExperienceDepositActivity.this, fundOrder, 1);
                }
            }

            @Override
            public void failure(Exception e) {
                mLdDialog.dismiss();
                e.printStackTrace();
                showToast("请稍后再试");
            }
        });
        // Cancelling by this tag in onDestroy stops Volley from delivering the callbacks after the
        // screen is gone.
        request.setTag(REQUEST_RECHARGE);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onDestroy() {
        VolleyRequestQueueManager.cancelAll(REQUEST_RECHARGE);
        super.onDestroy();
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_experience_deposit);
        setTitle("体验押金");
    }

    @Override
    protected void initView() {
        tvDepositMoney = (TextView) findViewById(R.id.tv_deposit_money);
        tvDepositRecharge = (TextView) findViewById(R.id.tv_deposit_recharge);
        tvRecharge = (TextView) findViewById(R.id.tv_recharge);
        rlAboutDeposit = (RelativeLayout) findViewById(R.id.rl_about_deposit);
        mExperienceDivisionStatusPresenter = new ExperienceDivisionStatusPresenter(this);
    }

    @Override
    protected void onResume() {
        // Fetching on every resume refreshes the balance, for example after coming back from the
        // payment screen. The null check covers a resume without a presenter.
        if (mExperienceDivisionStatusPresenter != null) {
            mExperienceDivisionStatusPresenter.getStatus();
        }
        super.onResume();
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        tvRecharge.setOnClickListener(this);
        rlAboutDeposit.setOnClickListener(this);
    }

    @Override
    protected void initToolBar(O2Toolbar o2Toolbar) {
        super.initToolBar(o2Toolbar);
        tvRight = (TextView) o2Toolbar.findViewById(R.id.tvRight);
        tvRight.setText("账户记录");
        tvRight.setOnClickListener(this);
    }

    @Override
    public void showStatus(ApplyBean applyBean) {
        if (StrUtils.isNullStr(applyBean)) {
            return;
        }
        // Prepending an empty string turns the value into text for setText.
        tvDepositMoney.setText("" + applyBean.girl.exp_deposit);

        if (!StrUtils.isNullStr(applyBean.girl.exp_deposit) && Double.parseDouble(applyBean.girl.exp_deposit) < 300) {
            tvRecharge.setVisibility(View.VISIBLE);
        } else {
            tvRecharge.setVisibility(View.GONE);
        }
        if (!StrUtils.isNullStr(applyBean.girl.exp_deposit_need_recharge) && Double.parseDouble(applyBean.girl.exp_deposit_need_recharge) > 0) {
            tvDepositRecharge.setVisibility(View.VISIBLE);
            tvDepositRecharge.setText("你还需要充值" + applyBean.girl.exp_deposit_need_recharge + "元才能继续体验");
        } else {
            tvDepositRecharge.setVisibility(View.GONE);
        }
    }

    @Override
    public void getStatus() {

    }
}

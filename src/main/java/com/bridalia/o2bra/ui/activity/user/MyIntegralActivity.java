/*
 * Shows the user's points balance, a seven-day sign-in streak and up to three point-exchange
 * items, and lets the user sign in or exchange points. findViews binds the views, spaces the day
 * columns from the screen width, shows the loading dialog and sends three requests: balance, rule
 * text and sign-in status. The balance callback queues the exchange-list request and stores
 * mPoints, which setExchangeStatus later compares against each item's price. A sign-in goes
 * through getFund, which advances signDay and may open the reward dialog. An exchange goes through
 * a confirm dialog and postExchange, which re-fetches the balance and so the list as well.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.BaseResBean;
import com.bridalia.o2bra.model.IntegralBean;
import com.bridalia.o2bra.model.IntegralListBean;
import com.bridalia.o2bra.model.SignMessageBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.widget.ExchangeIntegralDialog;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.DensityUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegralActivity extends BaseToolBarActivity {
    private static final String TAG = "MyIntegralActivity";
    /**
     * Tag for the sign-in status request only; the other queued requests use TAG, and the sign-in
     * request itself is queued without a tag.
     */
    private static final String REQUEST_SING = "request_sing";
    private TextView tv_integreal;
    private TextView tv_sign;
    private TextView tv_exchange_1;
    private TextView tv_exchange_2;
    private TextView tv_exchange_3;
    private TextView tv_day1;
    private TextView tv_day2;
    private TextView tv_day3;
    private TextView tv_day4;
    private TextView tv_day5;
    private TextView tv_day6;
    private TextView tv_day7;
    /**
     * Day labels in day order, so index i is day i + 1; setDay relies on exactly seven entries
     * here and in ivDays.
     */
    private List<TextView> tvDays = new ArrayList<>();
    private ImageView iv_day1;
    private ImageView iv_day2;
    private ImageView iv_day3;
    private ImageView iv_day4;
    private ImageView iv_day5;
    private ImageView iv_day6;
    private ImageView iv_day7;
    private List<ImageView> ivDays = new ArrayList<>();
    private LinearLayout ll_day_2;
    private LinearLayout ll_day_3;
    private LinearLayout ll_day_4;
    private LinearLayout ll_day_5;
    private LinearLayout ll_day_6;
    private LinearLayout ll_day_7;
    private ScrollView rootview;
    private TextView tvRule;
    private TextView tv_sign_day;
    private Dialog fundDialog;

    /**
     * Count of days shown as signed in; stays at 1 until the balance response overwrites it in
     * setData.
     */
    private int signDay = 1;
    /**
     * Points balance from the last balance response; 0 until then, which leaves every exchange
     * button disabled.
     */
    private int mPoints;
    private TextView tvIntegrealPrice1;
    private TextView tvIntegrealPrice2;
    private TextView tvIntegrealPrice3;
    private TextView tvIntegrealTitle1;
    private TextView tvIntegrealTitle2;
    private TextView tvIntegrealTitle3;

    public static void intentInto(Context context) {
        context.startActivity(new Intent(context, MyIntegralActivity.class));
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_my_integreal);
        setTitle("我的积分");

        // Revealed by setData once the balance has arrived.
        rootview = (ScrollView) findViewById(R.id.rootview);
        tv_integreal = (TextView) findViewById(R.id.tv_integreal);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_sign_day = (TextView) findViewById(R.id.tv_sign_day);

        tv_day1 = (TextView) findViewById(R.id.tv_day1);
        tv_day2 = (TextView) findViewById(R.id.tv_day2);
        tv_day3 = (TextView) findViewById(R.id.tv_day3);
        tv_day4 = (TextView) findViewById(R.id.tv_day4);
        tv_day5 = (TextView) findViewById(R.id.tv_day5);
        tv_day6 = (TextView) findViewById(R.id.tv_day6);
        tv_day7 = (TextView) findViewById(R.id.tv_day7);

        tvDays.add(tv_day1);
        tvDays.add(tv_day2);
        tvDays.add(tv_day3);
        tvDays.add(tv_day4);
        tvDays.add(tv_day5);
        tvDays.add(tv_day6);
        tvDays.add(tv_day7);

        tv_exchange_1 = (TextView) findViewById(R.id.tv_exchange_10);
        tv_exchange_2 = (TextView) findViewById(R.id.tv_exchange_30);
        tv_exchange_3 = (TextView) findViewById(R.id.tv_exchange_50);

        tvIntegrealPrice1 = (TextView) findViewById(R.id.tv_integreal_1_price);
        tvIntegrealPrice2 = (TextView) findViewById(R.id.tv_integreal_2_price);
        tvIntegrealPrice3 = (TextView) findViewById(R.id.tv_integreal_3_price);

        tvIntegrealTitle1 = (TextView) findViewById(R.id.tv_integreal_1_title);
        tvIntegrealTitle2 = (TextView) findViewById(R.id.tv_integreal_2_title);
        tvIntegrealTitle3 = (TextView) findViewById(R.id.tv_integreal_3_title);

        iv_day1 = (ImageView) findViewById(R.id.iv_day1);
        iv_day2 = (ImageView) findViewById(R.id.iv_day2);
        iv_day3 = (ImageView) findViewById(R.id.iv_day3);
        iv_day4 = (ImageView) findViewById(R.id.iv_day4);
        iv_day5 = (ImageView) findViewById(R.id.iv_day5);
        iv_day6 = (ImageView) findViewById(R.id.iv_day6);
        iv_day7 = (ImageView) findViewById(R.id.iv_day7);

        ivDays.add(iv_day1);
        ivDays.add(iv_day2);
        ivDays.add(iv_day3);
        ivDays.add(iv_day4);
        ivDays.add(iv_day5);
        ivDays.add(iv_day6);
        ivDays.add(iv_day7);

        ll_day_2 = (LinearLayout) findViewById(R.id.ll_day_2);
        ll_day_3 = (LinearLayout) findViewById(R.id.ll_day_3);
        ll_day_4 = (LinearLayout) findViewById(R.id.ll_day_4);
        ll_day_5 = (LinearLayout) findViewById(R.id.ll_day_5);
        ll_day_6 = (LinearLayout) findViewById(R.id.ll_day_6);
        ll_day_7 = (LinearLayout) findViewById(R.id.ll_day_7);

        tvRule = (TextView) findViewById(R.id.tv_rule);


        // Day columns 2–7 each get a left margin equal to an equal share of the width left after
        // nine icon widths, split into six gaps. Example: a 1080 px screen with a 72 px icon gives
        // (1080 - 648) / 6 = 72 px. One params object is shared by all six layouts.
        int ivWidth = getResources().getDimensionPixelOffset(R.dimen.size_24);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ivWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginLeft = (DensityUtils.getScreenWidth(this) - ivWidth * 9) / 6;
        linearParams.setMargins(marginLeft, 0, 0, 0);
        ll_day_2.setLayoutParams(linearParams);
        ll_day_3.setLayoutParams(linearParams);
        ll_day_4.setLayoutParams(linearParams);
        ll_day_5.setLayoutParams(linearParams);
        ll_day_6.setLayoutParams(linearParams);
        ll_day_7.setLayoutParams(linearParams);

        // Dismissed only by the balance callback, on success or failure; the rule and status
        // requests never touch it.
        mLdDialog.show();
        getMyIntegral();
        getRuleData();
        getSingStatus();
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        getSupportActionBar();

        // The toolbar's right-hand text opens the points history list.
        final TextView tvRight = (TextView) toolbar.findViewById(R.id.tvRight);
        tvRight.setText("积分明细");

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyIntegralListActivity.intenInto(MyIntegralActivity.this);
            }
        });
    }

    @Override
    protected void initView() {
    }

    /**
     * Resets all three buttons to disabled "积分不足" and then updates one slot for each list entry,
     * up to three. A sold-out item (available_count <= 0) shows "兑换完毕". Otherwise the button is
     * enabled only when the balance is strictly greater than the price. Example: a balance of 100
     * against a price of 100 stays disabled, and against 99 it is enabled. Slots with no list
     * entry keep the reset text, and their price and title are left as they were.
     */
    private void setExchangeStatus(List<IntegralListBean> lists) {
        tv_exchange_1.setEnabled(false);
        tv_exchange_2.setEnabled(false);
        tv_exchange_3.setEnabled(false);
        tv_exchange_1.setText("积分不足");
        tv_exchange_2.setText("积分不足");
        tv_exchange_3.setText("积分不足");
        if (lists.size() > 0) {
            IntegralListBean data = lists.get(0);
            if (data.getAvailable_count() <= 0) {
                tv_exchange_1.setText("兑换完毕");
            } else if (mPoints > data.getPoints()) {
                tv_exchange_1.setEnabled(true);
                tv_exchange_1.setText("立即兑换");
            }
            tvIntegrealPrice1.setText(data.getPoints() + "");
            tvIntegrealTitle1.setText(data.getTitle());
        }
        if (lists.size() > 1) {
            IntegralListBean data = lists.get(1);
            if (data.getAvailable_count() <= 0) {
                tv_exchange_2.setText("兑换完毕");
            } else if (mPoints > data.getPoints()) {
                tv_exchange_2.setEnabled(true);
                tv_exchange_2.setText("立即兑换");
            }
            tvIntegrealPrice2.setText(data.getPoints() + "");
            tvIntegrealTitle2.setText(data.getTitle());
        }
        if (lists.size() > 2) {
            IntegralListBean data = lists.get(2);
            if (data.getAvailable_count() <= 0) {
                tv_exchange_3.setText("兑换完毕");
            } else if (mPoints > data.getPoints()) {
                tv_exchange_3.setEnabled(true);
                tv_exchange_3.setText("立即兑换");
            }
            tvIntegrealPrice3.setText(data.getPoints() + "");
            tvIntegrealTitle3.setText(data.getTitle());
        }
    }

    @Override
    protected void setListeners() {
        tv_exchange_1.setOnClickListener(this);
        tv_exchange_2.setOnClickListener(this);
        tv_exchange_3.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // type 1–3 matches the slot order from setExchangeStatus; the price passed on is whatever
        // text the slot's price view currently shows.
        final int type;
        final String integral;
        switch (v.getId()) {
            case R.id.tv_exchange_10:
                type = 1;
                integral = tvIntegrealPrice1.getText().toString();
                showExchangeDialog(type, integral);

                break;
            case R.id.tv_exchange_30:
                type = 2;
                integral = tvIntegrealPrice2.getText().toString();
                showExchangeDialog(type, integral);
                break;
            case R.id.tv_exchange_50:
                type = 3;
                integral = tvIntegrealPrice3.getText().toString();
                showExchangeDialog(type, integral);
                break;
            case R.id.tv_sign:
                getFund();
                break;
        }
    }

    /**
     * postExchange runs only when the dialog calls exchange(). type and integral are captured for
     * that later call.
     */
    private void showExchangeDialog(final int type, final String integral) {
        new ExchangeIntegralDialog(MyIntegralActivity.this, integral, new ExchangeIntegralDialog.ExchangeIntegralListener() {
            @Override
            public void exchange() {
                postExchange(type, integral);
            }
        }).show();

    }

    /**
     * Must run before setExchangeStatus applies the list, because the enable check reads mPoints.
     */
    private void setData(IntegralBean data) {
        rootview.setVisibility(View.VISIBLE);
        mPoints = data.getPoints();
        // The server's consecutive sign-in count replaces any count that getFund advanced locally.
        signDay = data.getLogin_day_count();
        tv_integreal.setText(mPoints + "");
        setDay();
    }

    /**
     * Only type is sent; integral is not used in the request. On success the balance is
     * re-fetched, and its callback also reloads the exchange list, so the buttons reflect the new
     * balance and stock.
     */
    private void postExchange(int type, String integral) {

        mLdDialog.show();
        Request request = NetWorkApiManager.getInstance().postExchangeIntegral(type, new NetWorkApi.Callback<BaseResBean>() {
            @Override
            public void success(BaseResBean response) {
                // Success requires a non-null response with error_code 0. Any other response shows
                // the server's message, and a missing response shows "兑换失败".
                if (!StrUtils.isNullStr(response) && response.getError_code() == 0) {
                    mLdDialog.dismiss();
                    getMyIntegral();
                    showExchangeSuccess();
                } else {
                    mLdDialog.dismiss();
                    showToast(response != null ? response.getData().getMessage() : "兑换失败");
                }

            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                mLdDialog.dismiss();
                showToast("兑换失败");
            }
        });
        request.setTag(TAG);
        VolleyRequestQueueManager.add(request);
    }

    private Toast mToast;
    private View toastLayout;

    /**
     * The toast and its inflated layout are created once and reused, so repeated exchanges show
     * the same toast instance again.
     */
    private void showExchangeSuccess() {
        if (toastLayout == null) {
            toastLayout = LayoutInflater.from(this).inflate(R.layout.integral_exchange_toast, null, false);
        }
        if (mToast == null) {
            mToast = new Toast(this);
        }
        mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(toastLayout);
        mToast.show();
    }

    /**
     * Fills the rule text only for a non-empty response. A failure is only logged, and the view
     * keeps its layout text.
     */
    private void getRuleData() {

        Request request = NetWorkApiManager.getInstance().getIntegralRule(new NetWorkApi.Callback<String>() {
            @Override
            public void success(String response) {
                if (!StrUtils.isNullStr(response)) {
                    tvRule.setText(response);
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        request.setTag(TAG);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * 获取我的积分
     */
    private void getMyIntegral() {
        // The loading dialog is dismissed before the response is checked, so a null response still
        // clears it but leaves the screen and balance unchanged.
        Request request = NetWorkApiManager.getInstance().getMyIntegral(new NetWorkApi.Callback<IntegralBean>() {
            @Override
            public void success(IntegralBean response) {
                mLdDialog.dismiss();
                if (!StrUtils.isNullStr(response)) {
                    // The list request is queued before setData runs in this same callback.
                    // setExchangeStatus then uses the balance stored here.
                    getIntegralList();
                    setData(response);
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
                mLdDialog.dismiss();
            }
        });
        request.setTag(TAG);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * 获得兑换数据
     */
    private void getIntegralList() {
        Request request = NetWorkApiManager.getInstance().getIntegralList(new NetWorkApi.Callback<List<IntegralListBean>>() {
            @Override
            public void success(List<IntegralListBean> response) {
                // A null or empty list leaves the exchange buttons as they were.
                if (response != null && response.size() > 0) {
                    setExchangeStatus(response);
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        request.setTag(TAG);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * Marks the first min(signDay, 7) days and clears the rest. The counter text is shown
     * unclamped: a signDay of 9 shows "9" with all seven days marked.
     */
    private void setDay() {
        tv_sign_day.setText(signDay + "");
        for (int i = 0; i < 7; i++) {
            tvDays.get(i).setEnabled(i < signDay);
            ivDays.get(i).setSelected(i < signDay);
        }
    }


    /**
     * Can only enable the sign button, when "can_check" is true. A false value, a missing key or
     * bad JSON leaves it in whatever state it already had.
     */
    private void getSingStatus() {
        Request request = NetWorkApiManager.getInstance().getSingStatus(new NetWorkApi.Callback<String>() {
            @Override
            public void success(String response) {
                if (!StrUtils.isNullStr(response)) {
                    try {
                        JSONObject object = new JSONObject(response);
                        boolean status = object.getBoolean("can_check");
                        if (status) {
                            tv_sign.setEnabled(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        request.setTag(REQUEST_SING);
        VolleyRequestQueueManager.add(request);
    }

    /**
     * On a successful sign-in the button is disabled and signDay steps forward, wrapping after 7.
     * For example, 3 becomes 4 and 7 becomes 1. The day row is redrawn locally without waiting for
     * the server. The reward dialog and a balance refresh happen only when is_show is set; a
     * failure or unsuccessful response changes nothing.
     */
    private void getFund() {
        Request request = NetWorkApiManager.getInstance().getSignMessage(new NetWorkApi.Callback<SignMessageBean>() {
            @Override
            public void success(SignMessageBean response) {
                if (response != null && response.success) {
                    tv_sign.setEnabled(false);
                    signDay = signDay >= 7 ? 1 : signDay + 1;
                    setDay();
                    if (response.is_show) {
                        showFundDialog(response);
                        getMyIntegral();
                    }
                }

            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        VolleyRequestQueueManager.add(request);
    }

    /**
     * The amount is always shown. When content is present, the note and money row are shown, and
     * desc, if present, gets one character highlighted (index 5, end 6 exclusive). Without content
     * the note is hidden. When the remind-dot preference is set, the "my fund" text asks the user
     * to bind a phone number, and tapping it opens binding after closing the dialog. Each call
     * builds a new dialog and replaces fundDialog.
     */
    private void showFundDialog(SignMessageBean data) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_fund_reward, null);
        TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvNote = (TextView) view.findViewById(R.id.tv_note);
        TextView tvMyFund = (TextView) view.findViewById(R.id.tv_my_fund);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        RelativeLayout rlMoney = (RelativeLayout) view.findViewById(R.id.rl_money);

        tvMoney.setText(data.amount + "");
        if (!StrUtils.isNullStr(data.content)) {
            tvNote.setText(data.content);
            rlMoney.setVisibility(View.VISIBLE);
            if (!StrUtils.isNullStr(data.desc)) {
                String content = data.desc;
                setSpannableContent(tvTitle, content, 5, 6);
            }
        } else {
            tvNote.setVisibility(View.GONE);
        }


        if (PreferencesUtil.getRemindDot(getApplicationContext())) {
            tvMyFund.setText("绑定手机号，才可以领取积分");
        }

        tvMyFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fundDialog is assigned further down, but these listeners can only fire after the
                // dialog is shown, by which time it is set.
                fundDialog.dismiss();
                if (PreferencesUtil.getRemindDot(getApplicationContext())) {
                    BindingActivity.startBinding(MyIntegralActivity.this);
                }

            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fundDialog.dismiss();
            }
        });

        fundDialog = new Dialog(this, R.style.FundAlertDialog);
        fundDialog.setCancelable(true);
        // The content view is set after show().
        fundDialog.show();
        fundDialog.setContentView(view);
    }


    /**
     * Colors and enlarges the characters from start (inclusive) to end (exclusive) with the same
     * bounds for both spans. Example: start 5 and end 6 style only the sixth character.
     */
    private void setSpannableContent(TextView tv, String strContent, int start, int end) {
        SpannableString ss = new SpannableString(strContent);
        ForegroundColorSpan fs = new ForegroundColorSpan(Color.parseColor("#65c4aa"));
        RelativeSizeSpan rsp = new RelativeSizeSpan(1.4f);
        ss.setSpan(fs, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(rsp, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
        tv.setMovementMethod(LinkMovementMethod.getInstance());//响应点击事件的话必须设置
    }
}

/*
 * Lets the user report a comment, whose id start passes as "yt.intent.params1", by picking one of
 * the report types loaded from "/comment_reports". initView starts that load, and each returned
 * type becomes a row in llReport whose click submits the report or, when no phone is bound, shows
 * a binding prompt. canReport is recomputed in every onResume, so coming back from the binding
 * screen updates it for rows already shown. showBindingAlert serves both as the binding prompt and
 * as the notice after a successful report, and its OK button either opens binding or closes the
 * screen.
 */
package com.bridalia.o2bra.ui.activity.coupon;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.DayInfoWebViewActivity;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.activity.user.BindingActivity;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {

	private ScrollView scrollView;
	private TextView tvStandard;

	private Dialog dialog;

	// 是否能举报：true -- 是；false -- 否（需先绑定手机号）
	private boolean canReport = false;

	private LinearLayout llReport;
	private Operator operator;

	public static void start(Context context,String evaluation_id) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra("yt.intent.params1", evaluation_id);
		context.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

        // Rechecked on each resume rather than once, so the value is fresh after the user returns
        // from BindingActivity.
        canReport = checkPhoneBinding();
	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_report);
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.back, "举报", 8);
		scrollView = (ScrollView) findViewById(R.id.scroll);
		llReport = (LinearLayout) findViewById(R.id.ll_report);
		tvStandard = (TextView) findViewById(R.id.tv_standard);
		tvStandard.setTypeface(getTypeface());
		// Created before getData, which sends its request through this instance.
		operator = new Operator();
		getData();
	}

	private void getData() {
		mLdDialog.show();
		operator.operator("/comment_reports", null, null, null, 0, new OperatorCallback() {

			@Override
			public void success(List<?> data) {
				String result = (String) data.get(0);
				try {
					JSONArray jsonArray = new JSONArray(result);
					// An empty array leaves the scroll view hidden; the loading dialog is still
					// dismissed below.
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							// Captured per row as a final local, so each row's click submits its
							// own report type.
							final String id = jsonArray.getJSONObject(i).getString("id");
							View view = View.inflate(ReportActivity.this, R.layout.item_report, null);
							TextView tvReport = (TextView) view.findViewById(R.id.tv_report);
							tvReport.setText(jsonArray.getJSONObject(i).getString("type"));
							llReport.addView(view);
							
							// getChildAt(i) is the row just added only while llReport starts with
							// no children, so child i matches item i.
							llReport.getChildAt(i).setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// canReport is read at click time, so a binding done after the
									// rows were built takes effect without reloading them.
									if (canReport) {
										submitReport(id);
									} else {
										goBinding();
									}
								}
							});
						}
						scrollView.setVisibility(View.VISIBLE);
					}
					mLdDialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					mLdDialog.dismiss();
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

	private void goBinding() {
		showBindingAlert(false);
	}

	private void submitReport(final String id) {
		mLdDialog.show();
        // Sends the user id, the comment id from the intent extra and the chosen report type id.
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().reportComment(PreferencesUtil.getUserId(getApplicationContext()), getIntent().getStringExtra(
                "yt.intent.params1"), id, new NetWorkApi.Callback<String>() {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("error")) {
                        String error = jsonObject.getString("error");
                        showToast(error);
                    } else {
                        // A reply without an "error" key counts as success, and the alert opens in
                        // its completion form.
                        showBindingAlert(true);
                    }
                    mLdDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mLdDialog.dismiss();
                }
            }

            @Override
            public void failure(Exception error) {
                mLdDialog.dismiss();
                showToast("举报失败");
            }
        }));
	}

	@Override
	protected void setListeners() {
		tvStandard.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
        // The close icon of the dialog built by showDialog uses this activity as its listener, so
        // it ends the whole screen rather than only the dialog.
        case R.id.iv_dialog_answer_close:
			finish();
			break;

        case R.id.tv_standard:
            // Opens the community rules page in a web view, titled "社区规范".
            DayInfoWebViewActivity.intenInto(this,"社区规范", Constants.Url.URL+"/comment_reports/mobile");
            break;

		default:
			break;
		}
	}

	private void showDialog() {
		dialog = new Dialog(this, R.style.AppTheme);
    	View view = LayoutInflater.from(this).inflate(R.layout.dialog_report_success, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_dialog_answer_close);
        ivClose.setOnClickListener(this);
    	dialog.setCancelable(false);
    	dialog.setContentView(view);
    	dialog.show();
	}

	private void showBindingAlert(boolean yes) {
		final Dialog dialog = new Dialog(this, R.style.AppTheme);
    	View view = LayoutInflater.from(this).inflate(R.layout.dialog_report_alert, null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_dialog_answer_close);
        TextView tvSuccess = (TextView) view.findViewById(R.id.tv_success);
        View tvCancelView = view.findViewById(R.id.report_alert_cancel);
        View tvOkView = view.findViewById(R.id.report_alert_ok);

        // Copied into a final local for the OK handler. true means the report was submitted and OK
        // closes the screen; false means OK opens phone binding.
        final boolean complete = yes;
    	tvSuccess.setText(!yes ? "绑定手机号才能举报他人评论哦~" : "您的举报已经提交，我们会在24小时内审核该内容，"
    			+ " 请继续支持氧气哦~");

    	ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
    	
    	tvCancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
    	tvOkView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (complete) {
					dialog.dismiss();
					finish();
				} else {
					dialog.dismiss();
					BindingActivity.startBinding(ReportActivity.this);
				}
			}
		});
    	// Not cancelable, so the back key doesn't dismiss it; only the close, cancel and OK views
    	// do.
    	dialog.setCancelable(false);
    	dialog.setContentView(view);
    	dialog.show();
	}

    /**
     * A phone counts as bound, and reporting is allowed, when the remind-dot preference is false.
     */
    private boolean checkPhoneBinding(){
        return !PreferencesUtil.getRemindDot(this);
    }
}

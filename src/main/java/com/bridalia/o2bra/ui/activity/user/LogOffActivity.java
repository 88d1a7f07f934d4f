/*
 * Account deletion screen that shows which account will be removed, either in generic text or with
 * the masked bound phone. It asks for confirmation in a dialog, then posts the deletion for the
 * stored user id. On success it logs out locally, sends broadcasts and returns RESULT_OK to the
 * caller.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.broadcast.BroadcastManager;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.widget.MyDialog;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

public class LogOffActivity extends BaseActivity {
	private TextView tvPhone;
	private Button btnComplete;
	private MyDialog dialog;

	public static void start(Activity activity) {
		// Started for result with code 1000, and RESULT_OK is set only after a successful
		// deletion.
		activity.startActivityForResult(new Intent(activity, LogOffActivity.class), 1000);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_log_off);
		setTitleContent(R.drawable.back, "账号注销", "");
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		btnComplete = (Button) findViewById(R.id.btn_complete);
		btnComplete.setTypeface(getTypeface());
		// When the stored remind-dot flag is set, generic text is shown; otherwise the masked
		// bound phone is shown, and an empty phone leaves the layout's own text in place.
		if (PreferencesUtil.getRemindDot(this)) {
			tvPhone.setText("将当前绑定的帐号注销");
		} else {
			String phone = PreferencesUtil.getBindPhond(this);
			if (!StrUtils.isNullStr(phone)) {
				phone = StrUtils.replacePhone(phone);
				tvPhone.setText("将"+phone+"所绑定的帐号注销");
			}
		}
	}

	@Override
	protected void setListeners() {
		btnComplete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_complete:
			showExitDialog();
			break;
		default:
			break;
		}
	}

	private void logOff() {
		VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().postLogOff("" + PreferencesUtil.getUserId(getApplicationContext()), new NetWorkApi.Callback<String>() {

			@Override
			public void success(String response) {
				LogOffActivity.this.showToast("注销账户成功");
				BaseUtils.loginOut();
				BroadcastManager.sendRefreshTrolleyOrderNumBroadcast(getApplicationContext(), 0);
				BroadcastManager.sendLoginStatusChangedBroadcast(LogOffActivity.this);
				LogOffActivity.this.setResult(RESULT_OK);
				LogOffActivity.this.finish();
			}

			@Override
			public void failure(Exception exception) {
				// On failure the screen stays open, so the user can confirm again.
				LogOffActivity.this.showToast("注销失败，请稍后再试");
			}
		}));
	}

	public void showExitDialog() {
		// A new dialog is built on each tap; confirming starts the request, and only cancelling
		// dismisses it here.
		dialog = new MyDialog(this, new MyDialog.DialogCallBack() {

			@Override
			public void isYes() {
				logOff();
			}

			@Override
			public void isNo() {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		dialog.setMessage("你确认要注销账号吗?", "确定", "取消");
		dialog.show();
	}
}

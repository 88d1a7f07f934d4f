/*
 * A menu for account security with three entries: change password, bind or change the phone
 * number, and cancel the account. It is started for a result with request code 1000. When a result
 * with that code and RESULT_OK comes back, it passes RESULT_OK up and finishes. The phone entry's
 * label is refreshed on every resume from the same stored flag that BindingActivity reads and
 * writes.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.util.PreferencesUtil;

public class AccountSecurityActivity extends BaseActivity{
	private FrameLayout flPassword;
	private FrameLayout flBind;
	private LinearLayout llCancle;
	private TextView tvBind;
	private boolean isBind;
	
	/**
	 * Request code 1000 is the one that onActivityResult checks before passing the result on.
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, AccountSecurityActivity.class);
		activity.startActivityForResult(intent, 1000);
	}
	
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_account_security);
		setTitleContent(R.drawable.back, "账号安全", "");
		flPassword = (FrameLayout)findViewById(R.id.fl_password);
		flBind = (FrameLayout)findViewById(R.id.fl_bind);
		llCancle = (LinearLayout)findViewById(R.id.ll_cancle);
		tvBind = (TextView)findViewById(R.id.tv_bind);
		// When the getSino flag is true, the change-password entry is hidden, so its listener can
		// never fire.
		if(PreferencesUtil.getSino(getApplicationContext())) {
			flPassword.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on each resume, so the label follows a bind or unbind done in BindingActivity.
		// True means no phone is bound and shows the bind label; false shows the change-binding
		// label.
		isBind = PreferencesUtil.getRemindDot(this);
		if(isBind) {
			tvBind.setText("绑定手机号");
		} else {
			tvBind.setText("换绑手机号");
		}
	}
	
	@Override
	protected void setListeners() {
		flPassword.setOnClickListener(this);
		llCancle.setOnClickListener(this);
		flBind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_bind:
			BindingActivity.startBinding(this);
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.fl_password:
			startActivity(new Intent(this, UpdatePasswordActivity.class));
			break;
		// Falls through into default, which only breaks, so the result is the same as a break
		// here.
		case R.id.ll_cancle:
			LogOffActivity.start(this);
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the result code and the request code must match; any other result leaves this
		// screen open.
		if(resultCode == Activity.RESULT_OK && requestCode == 1000) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}

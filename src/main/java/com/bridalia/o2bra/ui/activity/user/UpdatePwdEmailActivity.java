/*
 * Sends a password-reset request for the email address the user typed. A click on the submit
 * button checks that the field is not blank, and requestPasswordReset then shows the loading
 * dialog and sends the request through Operator with ResetPwdEmailCallback. The callback dismisses
 * the dialog on every outcome. A reply whose error field matches the unknown-user message shows
 * that message, and any other parsed reply confirms the reset was sent and closes the screen.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class UpdatePwdEmailActivity extends BaseActivity {

	private Button submitButton;
	private EditText emailInput;

	/**
	 * Created once in findViews and reused for each reset request.
	 */
	private Operator requestOperator;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_updatepwdemail);

		setTitleContent(R.drawable.back, "找回密码", "");

		requestOperator = new Operator();
	}

	@Override
	protected void initView() {
		submitButton = (Button) findViewById(R.id.update_pwd_email_btn);
		emailInput = (EditText) findViewById(R.id.email);

		submitButton.setTypeface(getTypeface());
		emailInput.setTypeface(getTypeface());
	}

	@Override
	protected void setListeners() {
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.update_pwd_email_btn:

			// Only emptiness is checked here; the address format is not.
			if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
				showToast("请正确输入邮箱地址");
				
			} else {
				requestPasswordReset();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求重设密码
	 */
	private void requestPasswordReset() {
		// The address goes through Uri.encode, so characters such as '&' or '+' stay part of the
		// email value instead of splitting the query string.
		hideKeyboard();
		mLdDialog.show();

		// The email and token go into the query string with mode 0 and no params or header map.
		requestOperator.operator("/users/resetpassword?email="
				+ Uri.encode(emailInput.getText().toString().trim()) + "&X-Auth-Token="
				+ PreferencesUtil.getHeader(getApplicationContext()), 
				null, null, null, 0, new ResetPwdEmailCallback(this));
	}

	/**
	 * error and failed only dismiss the dialog and show no toast.
	 */
	static class ResetPwdEmailCallback implements OperatorCallback {
		final UpdatePwdEmailActivity activity;

		ResetPwdEmailCallback(UpdatePwdEmailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void error() {
			activity.mLdDialog.dismiss();
		}

		@Override
		public void failed() {
			activity.mLdDialog.dismiss();
		}

		@Override
		public void success(List<?> result) {
			// The first list element holds the response body as a string.
			String json = (String) result.get(0);
			try {
				JSONObject f = new JSONObject(json);
				String error = f.optString("error");
				activity.mLdDialog.dismiss();
				// A reply with no error field does not match this text, so it falls to the success
				// branch. Only this exact message is treated as an unknown user.
				if ("不好意思亲，用户不存在".equals(error)) {
					activity.showToast("不好意思亲，用户不存在");
				} else {
					activity.showToast("重置密码已经发送至您的邮箱");
					activity.finish();
				}
			} catch (JSONException e) {
				// A body that is not valid JSON closes the dialog without any message, and the
				// screen stays open.
				e.printStackTrace();
				activity.mLdDialog.dismiss();
			}
		}
	}
}

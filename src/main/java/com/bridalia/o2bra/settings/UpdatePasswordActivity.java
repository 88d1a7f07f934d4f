package com.bridalia.o2bra.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.common.volley.and.gson.Operator;
import com.bridalia.o2bra.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class UpdatePasswordActivity extends BaseActivity {

	private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
	private Button submitButton;
	private Operator requestOperator;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_update_passwords);

		setTitleContent(R.drawable.back, "重置密码", "提交");

		Tapplication.MORE_ISTRUE = false;
		requestOperator = new Operator();
	}

	@Override
	protected void initView() {

		oldPasswordInput = (EditText) findViewById(R.id.old_passwords);
		newPasswordInput = (EditText) findViewById(R.id.new_passwords);
		confirmPasswordInput = (EditText) findViewById(R.id.passwords);

		submitButton = (Button) findViewById(R.id.btnEditFinish);
		
		oldPasswordInput.setTypeface(getTypeface());
		newPasswordInput.setTypeface(getTypeface());
		confirmPasswordInput.setTypeface(getTypeface());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_right:
			// The title button and the bottom button share the same validate-then-submit path.
			if (validateInputs()) {
				submitPasswordChange();
			}
			break;
		case R.id.btnEditFinish:
			if (validateInputs()) {
				submitPasswordChange();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 校验输入
	 */
	private boolean validateInputs() {
		if (TextUtils.isEmpty(oldPasswordInput.getText().toString().trim())) {
			showToast("输入旧密码");
			return false;
		}
		if (TextUtils.isEmpty(newPasswordInput.getText().toString().trim())) {
			showToast("输入新密码");
			return false;
		}
		// Leading and trailing spaces are ignored when comparing the two new entries.
		if (!newPasswordInput.getText().toString().trim()
				.equals(confirmPasswordInput.getText().toString().trim())) {
			showToast("二次密码不一致");
			return false;
		}
		return true;
	}

	@Override
	protected void setListeners() {
		submitButton.setOnClickListener(this);
	}

	/**
	 * 提交新密码
	 */
	private void submitPasswordChange() {
		hideKeyboard();
		// The loading dialog is shown before the request is sent.
		mLdDialog.show();

		Map<String, String> paramsjson = new HashMap<String, String>();
		paramsjson.put("user_id",  PreferencesUtil.getUserId(getApplicationContext())+"");
		paramsjson.put("password", oldPasswordInput.getText().toString().trim());
		// Validation has already made the confirm field equal to the new field after trimming.
		paramsjson.put("new_password", confirmPasswordInput.getText().toString().trim());

		requestOperator.operator("/users/update_password/", 
				paramsjson, null, PreferencesUtil.getHeader(getApplicationContext()), 1, new UpdatePasswordCallback(this));

	}

}

/*
 * Lets a signed-in user change their password. The three inputs are checked locally first. Then
 * the user id, old password and new password are posted through Operator, and
 * UpdatePasswordCallback handles the reply. The title button and the bottom button both lead to
 * that one path, and the loading dialog opened before the request is dismissed in every callback
 * branch. A reply whose error field equals the wrong-password message keeps the screen open, and
 * any other parsed reply counts as success and closes it.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置
 */
public class UpdatePasswordActivity extends BaseActivity {

	private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
	private Button submitButton;
	/**
	 * Created in findViews and reused by every submitPasswordChange request.
	 */
	private Operator requestOperator;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_update_passwords);

		setTitleContent(R.drawable.back, "重置密码", "提交");

		App.MORE_ISTRUE = false;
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
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_share:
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
		// Each value is trimmed before the check, so a field holding only spaces counts as empty.
		// The checks run in order and stop at the first failure, so only one toast appears.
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
		// Only the bottom button is registered here.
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
		// The stored id is turned into text by string concatenation before it goes into the form
		// map.
		paramsjson.put("user_id",  PreferencesUtil.getUserId(getApplicationContext())+"");
		paramsjson.put("password", oldPasswordInput.getText().toString().trim());
		// Validation has already made the confirm field equal to the new field after trimming.
		paramsjson.put("new_password", confirmPasswordInput.getText().toString().trim());

		requestOperator.operator("/users/update_password/", 
				paramsjson, null, PreferencesUtil.getHeader(getApplicationContext()), 1, new UpdatePasswordCallback(this));

	}

	/**
	 * Static nested class that holds the activity in a field, so each callback reaches the dialog
	 * and toasts through that reference.
	 */
	static class UpdatePasswordCallback implements OperatorCallback {
		final UpdatePasswordActivity activity;

		UpdatePasswordCallback(UpdatePasswordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void error() {
			activity.showToast("修改失败");
			activity.mLdDialog.dismiss();
		}

		@Override
		public void failed() {
			activity.showToast("修改失败");
			activity.mLdDialog.dismiss();
		}

		@Override
		public void success(List<?> result) {
			// The raw response body arrives as the first list element. The dialog is dismissed
			// before parsing, so it closes even when parsing throws.
			String json = (String) result.get(0);
			activity.mLdDialog.dismiss();
			try {
				JSONObject f = new JSONObject(json);
				// Only an exact match with this message counts as a wrong password. Any other
				// value, including a reply with no error field at all, takes the success branch.
				if ("不好意思亲，密码错误".equals(f.optString("error"))) {
					activity.showToast("不好意思亲，密码错误");
				} else {
					activity.showToast("修改成功");
					activity.finish();
				}
			} catch (JSONException e) {
				// A body that is not valid JSON reports failure but leaves the screen open.
				e.printStackTrace();
				activity.showToast("修改失败");
			}
		}
	}
}

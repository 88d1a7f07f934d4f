/*
 * Edits the user's nickname. The field starts with the first entry of the stored user info. The
 * title-bar submit button sends the trimmed name, the user id and the stored request header to the
 * update endpoint, and UpdateNameCallback handles the response. findViews also clears the global
 * Tapplication.MORE_ISTRUE flag.
 */
package com.bridalia.o2bra.settings;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;

import java.util.HashMap;
import java.util.Map;

public class UpdateNameActivity extends BaseActivity {

	private EditText nameInput;
	private Operator requestOperator;

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_update_name);

		setTitleContent(R.drawable.back, "昵称", "提交");

		requestOperator = new Operator();
		Tapplication.MORE_ISTRUE = false;
	}

	@Override
	protected void initView() {

		nameInput = (EditText) findViewById(R.id.nikeName);

		// Entry 0 of the stored user info is taken as the current nickname.
		nameInput.setText(PreferencesUtil.getUserInfo(UpdateNameActivity.this).get(0));

		nameInput.setTypeface(getTypeface());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.top_right:

			// An empty or blank field is rejected, and the value sent is trimmed.
			if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
				showToast("请输入昵称");

			} else {

				hideKeyboard();

				Map<String, String> paramsjson = new HashMap<String, String>();
				// Appending an empty string sends the id as its text form, whatever type getUserId
				// returns.
				paramsjson.put("user_id", PreferencesUtil.getUserId(getApplicationContext())+"");
				paramsjson.put("name", nameInput.getText().toString().trim());

				requestOperator.operator("/users/update_info/", 
						paramsjson, null, PreferencesUtil.getHeader(getApplicationContext()), 1, new UpdateNameCallback(this));
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void setListeners() {

	}

}

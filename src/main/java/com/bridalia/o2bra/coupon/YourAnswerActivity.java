/*
 * Lets the user write an answer to a topic question and post it to the comments endpoint. The
 * topic id, question title, reply flag and parent id arrive as intent extras in findViews.
 * submitAnswer validates the text, builds a form map and sends it with AnswerSubmitCallback. That
 * callback closes mLdDialog and then shows either showSuccessDialog or a toast. Closing the
 * success dialog, or tapping back, finishes the activity.
 */
package com.bridalia.o2bra.coupon;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交答案页面
 */
public class YourAnswerActivity extends BaseActivity {

	private String topicId, parentId;
	private boolean isReply = false;
	private boolean isPrivate = false;
	private Operator operator;
	private CheckBox privateCheck;
	private EditText answerEdit;
	private String questionTitle;
	private TextView questionText;
	private Dialog successDialog;

	@Override
	protected void findViews() {
		setContentView(R.layout.coupon_your_answer);
		topicId = getIntent().getStringExtra("yt.intent.params1");
		questionTitle = getIntent().getStringExtra("yt.intent.params2");
		// parentId is sent as parent_id only when this reply flag is true; otherwise it is
		// ignored.
		isReply = getIntent().getBooleanExtra("yt.intent.params3", false);
		parentId = getIntent().getStringExtra("yt.intent.params4");
	}

	@Override
	protected void initView() {
		setTitleContent(R.drawable.ic_back_white, "你的答案", "提交");
		questionText = (TextView) findViewById(R.id.txt_content);
		questionText.setText(questionTitle);
		privateCheck = (CheckBox) findViewById(R.id.chk_private);
		answerEdit = (EditText) findViewById(R.id.edt_answer);
		answerEdit.setTypeface(getTypeface());
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_text:
			submitAnswer();
			break;
		case R.id.btn_title_left:
		case R.id.img_cdg_close:
		case R.id.txt_cdg_submit:
			// The back button and both success-dialog buttons share this path: the dialog is
			// dismissed if it is showing, then the activity ends.
			if (successDialog != null && successDialog.isShowing()) {
				successDialog.dismiss();
			}
			finish();
			break;
		}
	}

	private void submitAnswer() {
		// The text is trimmed first, so whitespace-only input counts as empty. Answers of up to
		// 500 characters are accepted; 501 is rejected with a toast.
		String answer = answerEdit.getText().toString().trim();
		isPrivate = privateCheck.isChecked();
		if (TextUtils.isEmpty(answer)) {
			showToast("请输入你的答案");
		} else {
			if (answer.length() > 500) {
				showToast("答案在500字以内");
			} else {
				mLdDialog.show();
				operator = new Operator();
				Map<String, String> map = new HashMap<String, String>();
				String userId = PreferencesUtil.getUserId(this) + "";
				// The nickname is the first entry of PreferencesUtil.getUserInfo and is sent as
				// "name".
				String nickName = PreferencesUtil.getUserInfo(this)
						.get(0);
				map.put("user_id", userId);
				map.put("topic_id", topicId);
				map.put("content", answer);
				if (isReply) {
					map.put("parent_id", parentId);
				}
				// The checkbox state is read at submit time and sent as "1" or "0".
				if (isPrivate) {
					map.put("is_private", "1");
				} else {
					map.put("is_private", "0");
				}
				map.put("name", nickName);
				// The form map is the second argument and no header is passed; the reply goes to
				// AnswerSubmitCallback.
				operator.operator("/comments", map, null, null,
						1, new AnswerSubmitCallback(this));
			}
		}
	}

	final void showSuccessDialog() {
		successDialog = new Dialog(this, R.style.dialogLoading);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_question_success, null);
		TextView submitButton = (TextView) view
				.findViewById(R.id.txt_cdg_submit);
		TextView commentSuccess = (TextView) view
				.findViewById(R.id.txt_cdg_con_success);
		ImageView cancelButton = (ImageView) view
				.findViewById(R.id.img_cdg_close);

		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		submitButton.setTypeface(getTypeface());
		commentSuccess.setTypeface(getTypeface());
		// The dialog is not cancelable, so only its close and submit views close it; both are
		// routed to onClick.
		successDialog.setCancelable(false);
		successDialog.setContentView(view);
		successDialog.show();
	}
}

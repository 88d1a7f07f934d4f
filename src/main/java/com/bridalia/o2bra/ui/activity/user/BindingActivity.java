/*
 * One screen with three modes, picked from intent extras and the stored remind-dot flag. The first
 * mode shows a number that is already bound, with unbind and change actions. The second binds or
 * changes a phone number, and the third resets the password using a phone code. Sending a code
 * starts a 120-second countdown, and the isCode flag stops the phone-field watcher from
 * re-enabling the send button while a send is pending or counting down. Server replies update the
 * stored phone and flag in PreferencesUtil, then this activity either finishes or relaunches
 * itself in another mode.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.Config;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.widget.AskDialog;
import com.bridalia.o2bra.ui.widget.MyDialog;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号
 *
 */
public class BindingActivity extends BaseActivity {
	/**
	 * True means no phone is bound, as the note in initView says; together with the two mode flags
	 * it picks the layout and the back behaviour.
	 */
	private boolean isBind = false;
	private MyDialog dialog;
	private TextView tvSendCode;			//发送验证码
	private Button btnComplete;				
	private EditText etPhone;
	private EditText etCode;
	private TextView tvBindPhone;
	private TextView tvRmBinding;			//解除绑定手机
	private LinearLayout llYetBind;
	private LinearLayout llNoBind;
	/**
	 * Created in findViews and cancelled in onDestroy.
	 */
	private CountDownTimer myCountDownTimer;
	private boolean isChangPhone = false;	// 换绑手机
	private boolean isRetrievePsd = false;	// 找回密码
	private String phoneNum;
	private String code;
	private RelativeLayout rlNewPsd;
	private EditText etNewPsd;
	private String newPsd;
	/**
	 * Set true once a send is issued, and set back to false when the send fails or the countdown
	 * ends.
	 */
	private boolean isCode = false;
	private Operator operator;
	
	public static void startBinding(Context context) {
		Intent intent = new Intent(context, BindingActivity.class);
		// This key is read into isChangPhone, so true opens the bind form with the cancel title
		// action.
		intent.putExtra("yt.intent.params1", true);
		context.startActivity(intent);
	}
	
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_binding_phone);
		
		// Runs for 120000 ms and ticks every 1000 ms. Each tick shows whole seconds left; for
		// example, 119999 ms / 1000 shows 119.
		myCountDownTimer = new CountDownTimer(120000, 1000) {
			
			@Override
			public void onTick(long time) {
				tvSendCode.setTextColor(getResources().getColor(R.color.title2));
				tvSendCode.setText(time/1000 + "s后重新获取");
				
			}
			
			@Override
			public void onFinish() {
				// Clearing isCode gives control of the send button back to the phone-field
				// watcher.
				isCode = false;
				tvSendCode.setTextColor(getResources().getColor(R.color.color_accent));
				tvSendCode.setEnabled(true);
				tvSendCode.setText("发送验证码");
			}
		};
	}

	@Override
	protected void initView() {
		operator = new Operator();
		btnComplete = (Button)findViewById(R.id.btn_complete);
		btnComplete.setTypeface(getTypeface());
		// Read before the mode branch below, since it decides which layout is visible.
		isBind = PreferencesUtil.getRemindDot(this);	// true没绑定 false绑定
		isChangPhone = getIntent().getBooleanExtra("yt.intent.params1", false);
		isRetrievePsd = getIntent().getBooleanExtra("yt.intent.params2", false);
		llYetBind = (LinearLayout)findViewById(R.id.ll_yet_bind);
		llNoBind = (LinearLayout)findViewById(R.id.ll_no_bind);
		etPhone = (EditText)findViewById(R.id.et_phone_num);
		etCode = (EditText)findViewById(R.id.et_code);
		tvSendCode = (TextView)findViewById(R.id.tv_send_code);
		tvBindPhone = (TextView)findViewById(R.id.tv_bind_phone);
		tvRmBinding = (TextView)findViewById(R.id.tv_remove_binding);
		etPhone.setTypeface(getTypeface());
		etCode.setTypeface(getTypeface());
		// The bound-number layout is shown only when a phone is bound and neither the change nor
		// the retrieve extra is set. In that mode the complete button acts as "change number".
		if((!isBind) && (!(isChangPhone)) && !isRetrievePsd) {
			setTitleContent(R.drawable.back, "绑定手机号", "");
			llYetBind.setVisibility(View.VISIBLE);
			String phone = PreferencesUtil.getBindPhond(this);
			btnComplete.setText("更换号码");
			if(!StrUtils.isNullStr(phone)) {
				tvBindPhone.setText(phone);
			}
		} else {
			llNoBind.setVisibility(View.VISIBLE);
			// Only retrieve mode looks up etNewPsd, and onClick reads it only when isRetrievePsd
			// is true.
			if(isRetrievePsd) {
				setTitleContent(R.drawable.back, "找回密码", "邮箱");
				rlNewPsd = (RelativeLayout)findViewById(R.id.rl_new_password);
				etPhone.setHint("输入手机号");
				etNewPsd = (EditText)findViewById(R.id.et_new_password);
				etNewPsd.setTypeface(getTypeface());
				rlNewPsd.setVisibility(View.VISIBLE);
			} else {
				if(isChangPhone) {
					setTitleContent(R.drawable.back, "绑定手机号", "取消");
				} else {
					setTitleContent(R.drawable.back, "绑定手机号", "跳过");
				}
			}
		}
	}
	
	@Override
	protected void setListeners() {
		tvSendCode.setOnClickListener(this);
		btnComplete.setOnClickListener(this);
		tvRmBinding.setOnClickListener(this);
		etPhone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// While isCode is true the watcher leaves the button alone. Otherwise the button
				// is enabled only for exactly 11 characters: 10 digits disables it and 11 enables
				// it.
				if(!isCode){
					if(!StrUtils.isNullStr(etPhone.getText()) && etPhone.getText().length() == 11) {
						tvSendCode.setEnabled(true);
						tvSendCode.setTextColor(getResources().getColor(R.color.color_accent));
					} else {
						tvSendCode.setEnabled(false);
						tvSendCode.setTextColor(getResources().getColor(R.color.title2));
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Both fields are read on every click, including back and unbind, and complete and
		// retrievePsd use these saved values.
		phoneNum = etPhone.getText().toString().trim();
		code = etCode.getText().toString().trim();
		switch(v.getId()) {
		// 发送验证码
		case R.id.tv_send_code:
			if(!Config.isCellphone(phoneNum)) {
				showToast("请输入正确手机号格式");
				return;
			}
			sendCode(phoneNum);
			// Set as soon as the request is issued, without waiting for the reply; the failure
			// paths in sendCode set it back to false.
			isCode = true;
			break;
		case R.id.btn_complete:
			// The form modes check the phone, then the code, then the new password if needed. The
			// bound-number mode skips the checks and relaunches this screen in change mode
			// instead.
			if(isBind || (isChangPhone) || isRetrievePsd) {
				
				if(TextUtils.isEmpty(phoneNum)) {
					showToast("请输入手机号");
					return;
				}
				
				if(TextUtils.isEmpty(code)) {
					showToast("请输入验证码");
					return;
				}
				
				if(isRetrievePsd) { // 找回
					newPsd = etNewPsd.getText().toString().trim();
					if(TextUtils.isEmpty(newPsd)) {
						showToast("请输入新密码");
						return;
					}
					retrievePsd();
				} else { // 绑定
					complete();
				}
			} else {
				Intent intent = new Intent(this, BindingActivity.class);
				intent.putExtra("yt.intent.params1", true);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.tv_remove_binding:
			
			final String phone = PreferencesUtil.getBindPhond(getApplicationContext());
			// With no stored phone the unbind tap does nothing.
			if(!StrUtils.isNullStr(phone)) {
				AskDialog ask = new AskDialog(this, new AskDialog.DialogCallBack() {
					
					@Override
					public void isYes() {
						postRemovePhone(phone);
					}
					
					@Override
					public void isNo() {
						
					}
				});
				String str = "解绑"+phone+"完成后,无\n法在用这个手机号登录氧气哦~";
				SpannableString ss = new SpannableString(str);
				// The span starts at index 2, just after the two-character prefix, and runs for
				// phone.length(), so only the number is coloured. An 11-digit phone covers
				// characters 2 to 12.
				ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_accent)), 2,2+phone.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ask.setMessage(ss, "是的", "取消");
				ask.show();
			}
			
			break;
		case R.id.iv_back:
			// Bind and change modes ask before leaving; other modes finish at once.
			if(isBind || (isChangPhone)) {
				showExitDialog();
			} else {
				finish();
			}
			break;
		case R.id.tv_share:
			// In retrieve mode this action switches to the email reset screen. Otherwise it
			// behaves like back.
			if(isRetrievePsd) {
				startActivity(new Intent(this, UpdatePwdEmailActivity.class));
				finish();
			} else {
				if(isBind || isChangPhone) {
					showExitDialog();
				} else {
					finish();
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void postRemovePhone(final String phone){
		VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().postRemovePhone(phone, PreferencesUtil.getUserId(getApplicationContext())+"", new NetWorkApi.Callback<String>() {

			@Override
			public void success(String t) {

				// An empty reply counts as success. Any reply containing "error" is shown as is
				// through showError.
				if(StrUtils.isNullStr(t)) {
					unBindSuccess();
				} else {
					if(t.contains("error")) {
						showError(t);
					} else {
						unBindSuccess();
					}
				}
				
			}
			
			@Override
			public void failure(Exception e) {
				showToast("解绑失败，请稍后再试");
			}
		}));
	}
	
	/**
	 * Clears the stored phone and sets the flag to unbound, then relaunches with params1 false.
	 * The new instance has isBind true with no mode extras, so it opens the bind form with the
	 * skip title action.
	 */
	private void unBindSuccess() {
		showToast("解绑成功");
		PreferencesUtil.saveBindPhone(getApplicationContext(), null);
		PreferencesUtil.saveRemindDot(getApplicationContext(), true);
		Intent intent = new Intent(this, BindingActivity.class);
		intent.putExtra("yt.intent.params1", false);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 找回密码
	 */
	private void retrievePsd() {
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("new_password", newPsd);
		params.put("code", code);
		params.put("phone", phoneNum);
		
		operator.operator("/users/new_password",
				params, null, null, 1,
				new OperatorCallback() {
					@Override
					public void success(List<?> result) {
						// Only the first result element is used, turned into a string before
						// parsing.
						String json = "" + result.get(0);
						try {
							JSONObject jboby = new JSONObject(json);
							// The whole JSON text is searched for "error", so success depends on
							// that word appearing nowhere in the reply. A parse failure shows the
							// failure toast.
							if(jboby.toString().contains("error")) {
								String err = jboby.getString("error");
								showToast(err);
							} else {
								showToast("找回成功");
								finish();
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("找回失败,请稍后再试");
						}
					}
					
					@Override
					public void failed() {
						showToast("找回失败,请稍后再试");
					}
					
					@Override
					public void error() {
						showToast("找回失败,请稍后再试");
					}
				});
	}
	
	/**
	 * 绑定手机号
	 */
	private void complete() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", PreferencesUtil.getUserId(this)+"");
		params.put("code", code);
		params.put("phone", phoneNum);
		operator.operator("/users/bind_phone",
				params, null, null, 1,
				new OperatorCallback() {
					@Override
					public void success(List<?> result) {
						String json = "" + result.get(0);
						try {
							JSONObject jboby = new JSONObject(json);
							// This checks that the key is present rather than searching the text.
							// On success the flag is stored as bound (false) along with the new
							// phone before finishing.
							if(jboby.has("error")) {
								String err = jboby.getString("error");
								showToast(err);
							} else {
								showToast("绑定成功");
								PreferencesUtil.saveRemindDot(BindingActivity.this, false);
								PreferencesUtil.saveBindPhone(BindingActivity.this, phoneNum);
								finish();
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("绑定失败");
						}
					}
					
					@Override
					public void failed() {
						showToast("绑定失败");
					}
					
					@Override
					public void error() {
						showToast("绑定失败");
					}
				});
	}
	
	/**
	 * 发送验证码
	 * @param phone
	 */
	private void sendCode(String phone) {
		// The phone is added to the path as is; it is only called after the Config.isCellphone
		// check.
		String url = "/users/send_phone_code/" + phone;
		operator.operator(url, null, null, null, 0,
				new OperatorCallback() {
					@Override
					public void success(List<?> result) {
						String json = "" + result.get(0);
						try {
							JSONObject jboby = new JSONObject(json);
							// If "status" is missing, getString throws, and the catch resets
							// isCode without a toast.
							String status = jboby.getString("status");
							if(status.equals("success")) {
								showToast("发送成功");
								// Stays disabled for the countdown; onFinish enables it again.
								tvSendCode.setEnabled(false);
								myCountDownTimer.start();
							} else {
								showToast("发送失败");
								isCode = false;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							isCode = false;
						}
					}
					
					@Override
					public void failed() {
						showToast("发送失败");
						isCode = false;
					}
					
					@Override
					public void error() {
						showToast("发送失败");
						isCode = false;
					}
				});
	}

	public void showExitDialog() {
		// Kept in a field so the isNo callback can dismiss this same dialog.
		dialog = new MyDialog(this, new MyDialog.DialogCallBack() {
			@Override
			public void isYes() {
				finish();
			}
			@Override
			public void isNo() {
				dialog.dismiss();
			}
		});
		
		dialog.setCancelable(true);
		dialog.setMessage("你确认要取消本次绑定?", "确定", "取消");
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Matches the iv_back handling. Returning true consumes the key, so the system does not
		// also finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isBind || (isChangPhone)) {
				showExitDialog();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cancelled so that ticks do not update views after the activity is destroyed.
		myCountDownTimer.cancel();
		super.onDestroy();
	}
}

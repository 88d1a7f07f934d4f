/*
 * Phone-number screen with modes picked from intent extras and the saved remind-dot flag. With no
 * flag and no extras it only shows the bound phone, and its button restarts this activity with
 * params1 set. Otherwise it shows the phone and code form, used to bind a phone or, with params2,
 * to set a new password. Back, the title's right view and the hardware back key either finish
 * directly or ask through a confirm dialog.
 */
package com.bridalia.o2bra.settings;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.Config;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.ui.activity.user.UpdatePwdEmailActivity;

import java.util.HashMap;

public class BindingActivity extends BaseActivity {
    private EditText codeInput;
    private EditText newPasswordInput;
    private LinearLayout layoutBind;
    private LinearLayout layoutExtra;
    private RelativeLayout emailLayout;
    private TextView currentPhone;
    private Button submitButton;
    EditText phoneInput;
    TextView sendCodeButton;
    String phone;
    private String code;
    private String newPassword;
    private Operator operator;
    MyDialog dialog;
    /**
     * Read from preferences in initView. Together with isUnbindFlow and isResetPasswordFlow it
     * selects the mode and how back is handled.
     */
    private boolean hasRemindDot;
    private boolean isUnbindFlow;
    private boolean isResetPasswordFlow;
    /**
     * Built in findViews to run 120000 ms with a tick every 1000 ms, which is 120 ticks. It is
     * cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;
    /**
     * Set to true after a code request goes out for a valid number, and never reset in this class.
     */
    boolean codeRequested;

    public BindingActivity() {
        hasRemindDot = false;
        isUnbindFlow = false;
        isResetPasswordFlow = false;
        codeRequested = false;
    }

    private void sendPhoneCode(String s) {
        // The phone goes in the path, as in /users/send_phone_code/<phone>, with no form map or
        // header. SendCodeCallback handles the reply.
        operator.operator((new StringBuilder()).append("/users/send_phone_code/").append(s).toString(), null, null, null, 0, new SendCodeCallback(this));
    }

    private void submitNewPassword() {
        // Sends the new password, code and phone trimmed in onClick. The request carries no user
        // id and no header.
        HashMap hashmap = new HashMap();
        hashmap.put("new_password", newPassword);
        hashmap.put("code", code);
        hashmap.put("phone", phone);
        operator.operator("/users/new_password", hashmap, null, null, 1, new BindingRecoverCallback(this));
    }

    private void submitBindPhone() {
        HashMap hashmap = new HashMap();
        // Binds the typed phone to the stored user id, which is turned into text by appending an
        // empty string. BindPhoneCallback handles the reply.
        hashmap.put("user_id", (new StringBuilder()).append(PreferencesUtil.getUserId(this)).append("").toString());
        hashmap.put("code", code);
        hashmap.put("phone", phone);
        operator.operator("/users/bind_phone", hashmap, null, null, 1, new BindPhoneCallback(this));
    }

    public void showCancelDialog() {
        // Each call builds a new dialog and stores it in the field, replacing any earlier one.
        dialog = new MyDialog(this, new BindingDialogCallback(this));
        dialog.setCancelable(true);
        dialog.setMessage("\u4F60\u786E\u8BA4\u8981\u53D6\u6D88\u672C\u6B21\u7ED1\u5B9A?", "\u786E\u5B9A", "\u53D6\u6D88");
        dialog.show();
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_binding);
        countDownTimer = new BindingCountDownTimer(this, 120000L, 1000L);
    }

    @Override
    protected void initView() {
        operator = new Operator();
        submitButton = (Button) findViewById(R.id.btn_complete);
        submitButton.setTypeface(getTypeface());
        hasRemindDot = PreferencesUtil.getRemindDot(this);
        isUnbindFlow = getIntent().getBooleanExtra("yt.intent.params1", false);
        isResetPasswordFlow = getIntent().getBooleanExtra("yt.intent.params2", false);
        layoutBind = (LinearLayout) findViewById(R.id.ll_yet_bind);
        layoutExtra = (LinearLayout) findViewById(R.id.ll_no_bind);
        phoneInput = (EditText) findViewById(R.id.et_phone_num);
        codeInput = (EditText) findViewById(R.id.et_code);
        sendCodeButton = (TextView) findViewById(R.id.tv_send_code);
        currentPhone = (TextView) findViewById(R.id.tv_bind_phone);
        phoneInput.setTypeface(getTypeface());
        codeInput.setTypeface(getTypeface());
        // Plain mode applies only when the remind dot is off and neither extra is set. For
        // example, when this mode's button relaunches with params1=true, isUnbindFlow is true and
        // the else branch shows the form with its own right-side title text.
        if (!hasRemindDot && !isUnbindFlow && !isResetPasswordFlow) {
            setTitleContent(2130837634, "\u7ED1\u5B9A\u624B\u673A\u53F7", "");
            layoutBind.setVisibility(View.VISIBLE);
            String s = PreferencesUtil.getBindPhond(this);
            submitButton.setText("\u66F4\u6362\u53F7\u7801");
            // The bound number is shown only when StrUtils.isNullStr does not treat the stored
            // value as empty.
            if (!StrUtils.isNullStr(s)) {
                currentPhone.setText(s);
            }
        } else {
            layoutExtra.setVisibility(View.VISIBLE);
            if (isResetPasswordFlow) {
                setTitleContent(2130837634, "\u627E\u56DE\u5BC6\u7801", "\u90AE\u7BB1");
                // These views are looked up only here, so newPasswordInput is non-null only in the
                // reset flow, and onClick reads it only then.
                emailLayout = (RelativeLayout) findViewById(R.id.rl_new_password);
                phoneInput.setHint("\u8F93\u5165\u624B\u673A\u53F7");
                newPasswordInput = (EditText) findViewById(R.id.et_new_password);
                newPasswordInput.setTypeface(getTypeface());
                emailLayout.setVisibility(View.VISIBLE);
            } else
            if (isUnbindFlow) {
                setTitleContent(2130837634, "\u7ED1\u5B9A\u624B\u673A\u53F7", "\u53D6\u6D88");
            } else {
                setTitleContent(2130837634, "\u7ED1\u5B9A\u624B\u673A\u53F7", "\u8DF3\u8FC7");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both fields are read and trimmed before the switch, so every case, including the submit
        // paths, sees the current input.
        phone = phoneInput.getText().toString().trim();
        code = codeInput.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_send_code:
                // Config.isCellphone decides whether the format is valid. An invalid number shows
                // a toast and sends nothing.
                if (Config.isCellphone(phone)) {
                    sendPhoneCode(phone);
                    codeRequested = true;
                    return;
                } else {
                    showToast("\u8BF7\u8F93\u5165\u6B63\u786E\u624B\u673A\u53F7\u683C\u5F0F");
                    return;
                }

            case R.id.iv_back:
                // isResetPasswordFlow is not checked here, so the reset flow without the remind
                // dot finishes directly.
                if (!hasRemindDot && !isUnbindFlow) {
                    finish();
                    return;
                } else {
                    showCancelDialog();
                    return;
                }

            case R.id.btn_complete:
                // In plain mode the button does not submit. It opens a fresh instance with params1
                // set and finishes this one.
                if (!hasRemindDot && !isUnbindFlow && !isResetPasswordFlow) {
                    Intent intent = new Intent(this, BindingActivity.class);
                    intent.putExtra("yt.intent.params1", true);
                    startActivity(intent);
                    finish();
                    return;
                }
                // Checks run in order: phone, then code, then the new password in the reset flow.
                // The first empty one shows its toast and stops.
                if (TextUtils.isEmpty(phone)) {
                    showToast("\u8BF7\u8F93\u5165\u624B\u673A\u53F7");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("\u8BF7\u8F93\u5165\u9A8C\u8BC1\u7801");
                    return;
                }
                if (isResetPasswordFlow) {
                    newPassword = newPasswordInput.getText().toString().trim();
                    if (TextUtils.isEmpty(newPassword)) {
                        showToast("\u8BF7\u8F93\u5165\u65B0\u5BC6\u7801");
                        return;
                    } else
                    {
                        submitNewPassword();
                        return;
                    }
                } else
                {
                    submitBindPhone();
                    return;
                }

            case R.id.tv_share:
                // In the reset flow the title's right view leads to the email-based password
                // update. In other flows it behaves like back.
                if (isResetPasswordFlow) {
                    startActivity(new Intent(this, UpdatePwdEmailActivity.class));
                    finish();
                    return;
                }
                if (!hasRemindDot && !isUnbindFlow) {
                    finish();
                    return;
                } else {
                    showCancelDialog();
                    return;
                }

            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling
        // does not also finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!hasRemindDot && !isUnbindFlow) {
                finish();
            } else {
                showCancelDialog();
            }
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer run for a destroyed screen.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void setListeners() {
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Must run after initView, which finds the views these listeners attach to.
        phoneInput.addTextChangedListener(new BindingPhoneTextWatcher(this));
    }
}

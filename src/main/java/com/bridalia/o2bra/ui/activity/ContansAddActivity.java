/*
 * Collects a contact name and phone number and submits them for the stored user. The layout and
 * title bar are set up first. The soft keyboard is then raised on the name field after a short
 * timer delay. Tapping the save action checks both fields, shows the loading dialog and sends a
 * request through Operator, whose callback closes the dialog and reports the outcome with a toast.
 */
package com.bridalia.o2bra.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

//新增联系人
public class ContansAddActivity extends BaseActivity {

    //点击输入
    private EditText edName, edPhone;
    /**
     * Created once in findViews and reused for every save tap.
     */
    private Operator mOperator;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_add_contans);
        setTitleContent(R.drawable.back, "新增联系人", "保存");
        mOperator = new Operator();
    }

    @Override
    protected void initView() {
        edName = (EditText) findViewById(R.id.et_name);
        edPhone = (EditText) findViewById(R.id.et_phone);
        edName.setTypeface(getTypeface());
        edPhone.setTypeface(getTypeface());
        // This is a one-shot timer: cancelling it inside run ends the Timer's thread right after
        // the keyboard request.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edName, 0);
                timer.cancel();
            }
        }, 268);
    }


    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                // Both values are trimmed, so input made only of spaces counts as empty and is
                // rejected below.
                final String name = edName.getText().toString().trim();
                final String phone = edPhone.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入联系人电话");
                    return;
                }
                hideKeyboard();
                mLdDialog.show();
                Map<String, String> map = new HashMap<>();
                // Adding "" turns the stored user id into a string, whatever type it has.
                map.put("user_id", "" + PreferencesUtil.getUserId(getApplicationContext()));
                map.put("name", name);
                map.put("mobile", phone);
                mOperator.operator("/user_contacts", map, null, PreferencesUtil.getHeader(getApplicationContext()), 1, new OperatorCallback() {
                    @Override
                    public void success(List<?> list) {
                        mLdDialog.dismiss();
                        // The first list element is taken as the response body, as JSON text.
                        String value = (String) list.get(0);
                        try {
                            JSONObject object = new JSONObject(value);
                            String ret = object.optString("user_id");
                            // optString returns "" when user_id is missing, so a response without
                            // that key counts as saved and closes the screen. Any non-empty
                            // user_id shows the failure toast and keeps the screen open. For
                            // example, {"id":5} saves, while {"user_id":"7"} fails.
                            if ("".equals(ret)) {
                                showToast("保存成功");
                                finish();
                            } else {
                                showToast("提交失败");
                            }
                        } catch (JSONException e) {
                            // The dialog was already dismissed at the top of success, so on a
                            // parse failure only the toast is left to show.
                            e.printStackTrace();
                            showToast("保存失败");
                        }
                    }

                    // failed and error both dismiss the dialog, so it does not stay up when a
                    // request does not succeed.
                    @Override
                    public void failed() {
                        showToast("保存失败");
                        mLdDialog.dismiss();
                    }

                    @Override
                    public void error() {
                        showToast("保存失败");
                        mLdDialog.dismiss();
                    }
                });
                break;
        }
    }
}

/*
 * Posts a new contact for the stored user. A Timer started in initView runs
 * ContansAddShowKeyboardTask and is cancelled in onDestroy. The save click validates both fields,
 * hides the keyboard, shows the loading dialog and sends the request, and ContansSaveCallback
 * handles the reply.
 */
package com.bridalia.o2bra.settings;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;

import java.util.HashMap;
import java.util.Timer;

/**
 * Form to add one contact by name and phone. A click on id R.id.tv_share saves it.
 */
public class ContansAddActivity extends BaseActivity {
    EditText nameInput;
    private EditText phoneInput;
    private Operator operator;
    private Timer keyboardTimer;

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_contans_add);
        setTitleContent(2130837634, "\u65B0\u589E\u8054\u7CFB\u4EBA", "\u4FDD\u5B58");
        operator = new Operator();
    }

    @Override
    protected void initView() {
        nameInput = (EditText) findViewById(R.id.et_add_contnas_name);
        phoneInput = (EditText) findViewById(R.id.et_add_contnas_phone);
        nameInput.setTypeface(getTypeface());
        phoneInput.setTypeface(getTypeface());
        // The task runs once, 268 ms later, on the Timer's own thread. onDestroy cancels it if the
        // screen closes first.
        keyboardTimer = new Timer();
        keyboardTimer.schedule(new ContansAddShowKeyboardTask(this), 268L);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_share:
                Editable nameText = nameInput.getText();
                Editable phoneText = phoneInput.getText();
                String name = nameText.toString().trim();
                String phone = phoneText.toString().trim();
                // Name is checked before phone, so when both are empty only the name toast
                // appears. Either failure falls through to default and returns without a request.
                if (TextUtils.isEmpty(name)) {
                    showToast("\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba\u59d3\u540d");
                } else
                if (TextUtils.isEmpty(phone)) {
                    showToast("\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba\u7535\u8bdd");
                } else {
                    hideKeyboard();
                    mLdDialog.show();
                    HashMap hashmap = new HashMap();
                    // The map carries user_id as text, plus name and mobile. The stored header is
                    // sent too, and the mode 1 matches the other requests that send a map.
                    hashmap.put("user_id", (new StringBuilder()).append(PreferencesUtil.getUserId(getApplicationContext())).append("").toString());
                    hashmap.put("name", name);
                    hashmap.put("mobile", phone);
                    operator.operator("/user_contacts", hashmap, null, PreferencesUtil.getHeader(getApplicationContext()), 1, new ContansSaveCallback(this));
                    return;
                }

            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded so that onDestroy does not throw if the timer was never created.
        if (keyboardTimer != null) {
            keyboardTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void setListeners() {
    }
}

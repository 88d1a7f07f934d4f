/*
 * Lets the user edit a self-introduction text and returns it to the caller. intentInto starts it
 * for result with MY_RESULT and any earlier text, which initView puts into the field. The
 * toolbar's save button trims the text, rejects a blank one, and returns it under RESULT_EXTRA.
 */
package com.bridalia.o2bra.ui.activity.experienceDivision;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.StrUtils;

public class NtroducedHerselfActivity extends BaseToolBarActivity {
    public static final int MY_RESULT = 5;
    public static final String RESULT_EXTRA = "extra";
    public static final String EXTRA_TEXT="extra_text";
    private EditText edSay;
    private TextView tvRight;

    /**
     * The caller reads RESULT_EXTRA in its onActivityResult for request code MY_RESULT (5).
     */
    public static void intentInto(Activity from,String text) {
        Intent intent = new Intent(from, NtroducedHerselfActivity.class);
        intent.putExtra(EXTRA_TEXT,text);
        from.startActivityForResult(intent, MY_RESULT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight://保存
                hideKeyboard();
                String introduction = edSay.getText().toString().trim();
                // A blank or whitespace-only text shows a toast and keeps the screen open.
                if (StrUtils.isNullStr(introduction)) {
                    showToast("请填写自我介绍哦~");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(RESULT_EXTRA, introduction);
                setResult(RESULT_OK, intent);
                finish();

                break;

        }
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_ntroduced_herself);
        setTitle("自我介绍");
    }

    @Override
    protected void initView() {
        String text=getIntent().getStringExtra(EXTRA_TEXT);
        edSay = (EditText) findViewById(R.id.ed_say);
        // A null or blank passed text leaves the field empty.
        if (!StrUtils.isNullStr(text)){
            edSay.setText(text);
        }
    }

    @Override
    protected void initToolBar(O2Toolbar o2Toolbar) {
        super.initToolBar(o2Toolbar);
        // The save button is part of the toolbar, so its listener is attached here.
        tvRight = (TextView) o2Toolbar.findViewById(R.id.tvRight);
        tvRight.setText("保存");
        tvRight.setOnClickListener(this);

    }
}

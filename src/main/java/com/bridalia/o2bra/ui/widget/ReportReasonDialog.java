/*
 * Centered dialog that collects a free-text reason, plus a contact for type "4", then hands both
 * trimmed strings to a listener. The contact field is made visible and the reason hint changed
 * only when type equals "4". For other types the listener always receives an empty contact.
 */
package com.bridalia.o2bra.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class ReportReasonDialog extends Dialog implements View.OnClickListener {

    private TextView tvCancle, tvReprot;
    private EditText etReason, etcontact;
    private FrameLayout flContact;
    private Context mContext;
    private ReportReasonListener listener;
    private String type;

    public ReportReasonDialog(@NonNull Context context, String type, ReportReasonListener listener) {
        super(context, R.style.CenterDialog);
        this.mContext = context;
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_report_reason);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(true);
        tvCancle = (TextView) findViewById(R.id.tv_cancle);
        tvReprot = (TextView) findViewById(R.id.tv_report);
        etReason = (EditText) findViewById(R.id.et_reason);
        flContact = (FrameLayout) findViewById(R.id.fl_contact);
        etcontact = (EditText) findViewById(R.id.et_contact);
        tvCancle.setOnClickListener(this);
        tvReprot.setOnClickListener(this);
        // TextUtils.equals accepts a null type, which simply counts as not "4".
        if(TextUtils.equals(type, "4")){
            flContact.setVisibility(View.VISIBLE);
            etReason.setHint("请输入您的举报理由，方便我们为您服务");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_report:
                // The dialog closes before the listener runs, and no field is checked, so an empty
                // reason is still passed on.
                dismiss();
                if(listener != null){
                    if(TextUtils.equals(type, "4")){
                        // Trimming removes surrounding whitespace, so a reason made only of spaces
                        // arrives as an empty string.
                        listener.report(etcontact.getText().toString().trim(), etReason.getText().toString().trim());
                    }else {
                        listener.report("", etReason.getText().toString().trim());
                    }
                }

                break;
        }
    }

    /**
     * Receives the already trimmed contact and reason each time the report button is tapped while
     * a listener is set.
     */
    public interface ReportReasonListener{
        void report(String contact, String reason);
    }
}

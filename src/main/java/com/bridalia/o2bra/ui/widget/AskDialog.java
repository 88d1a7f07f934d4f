/*
 * Holds the question and the two button texts from setMessage, and builds its views only in show.
 * So setMessage must come before show for the texts to appear; a later call changes nothing on
 * screen until show runs again.
 */
package com.bridalia.o2bra.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridalia.o2bra.R;

/**
 * Question with a yes and a no button. The question may carry styled text (a Spannable); an
 * empty no-text leaves only the yes button. Each button reports to the callback, then closes the
 * dialog.
 */
public class AskDialog extends Dialog implements View.OnClickListener {
    private CharSequence mMessage = "";
    private String mYesMessage = "";
    private String mNoMessage = "";
    private DialogCallBack mCallback;

    public AskDialog(Context context, DialogCallBack dialogCallBack) {
        super(context);
        mCallback = dialogCallBack;
        // Not cancelable, so back and outside taps are ignored; only the two buttons close the
        // dialog.
        setCancelable(false);
        // Called in the constructor because window features must be requested before
        // setContentView, which runs in show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setMessage(CharSequence message, String yes, String no) {
        mMessage = message;
        mYesMessage = yes;
        mNoMessage = no;
    }

    @Override
    public void show() {
        super.show();
        // The layout is inflated anew on every show, after super.show(), replacing any earlier
        // content.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.login_dialog, null);
        setContentView(layout);
        TextView title = (TextView) layout.findViewById(R.id.title);
        TextView tvYes = (TextView) layout.findViewById(R.id.tv_yes);
        TextView tvNo = (TextView) layout.findViewById(R.id.tv_no);
        title.setText(mMessage);
        tvYes.setText(mYesMessage);
        tvNo.setText(mNoMessage);
        // TextUtils.isEmpty treats null and "" alike, so either hides the no button.
        tvNo.setVisibility(TextUtils.isEmpty(mNoMessage) ? View.GONE : View.VISIBLE);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yes:
                if (mCallback != null) {
                    mCallback.isYes();
                }
                // The callback runs before dismiss, while the dialog is still showing.
                dismiss();
                break;
            case R.id.tv_no:
                if (mCallback != null) {
                    mCallback.isNo();
                }
                dismiss();
                break;
        }
    }

    public interface DialogCallBack {
        public void isYes();

        public void isNo();
    }
}

/*
 * Shows a non-cancelable confirmation dialog without a title. setMessage stores the prompt and
 * button labels, show() inflates login_dialog and fills them in, and a tap on either button calls
 * the matching DialogCallBack method and then dismisses the dialog. The no button is hidden when
 * its label is null or empty.
 */
package com.bridalia.o2bra.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class MyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String mMessage = "";
    private String mYesMessage = "";
    private String mNoMessage = "";
    private DialogCallBack mCallback;
    private LayoutInflater mLayoutInflater;

    public MyDialog(Context context) {
        this(context, null);
    }



    public MyDialog(Context context, DialogCallBack dialogCallBack) {
        super(context);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mCallback = dialogCallBack;
        this.setCancelable(false);
        // A window feature has to be requested before any content is set, so this happens here,
        // ahead of setContentView in show().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setMessage(String message, String yes, String no) {
        this.mMessage = message;
        this.mYesMessage = yes;
        this.mNoMessage = no;
    }
    
    public void setDialogCallback(DialogCallBack callback) {
    	mCallback = callback;
    }
    
    @Override
    public void show() {
        super.show();
        RelativeLayout layout = (RelativeLayout) mLayoutInflater
                .inflate(R.layout.login_dialog, null);
        // Views are inflated and filled on each show(), so setMessage must come before show(); a
        // later call only takes effect at the next show().
        this.setContentView(layout);

        TextView mYes = (TextView) layout.findViewById(R.id.tv_yes);
        TextView title = (TextView) layout.findViewById(R.id.title);
        TextView mNo = (TextView) layout.findViewById(R.id.tv_no);
        title.setText(mMessage);
        mYes.setText(mYesMessage);
        mNo.setText(mNoMessage);
        mNo.setVisibility(TextUtils.isEmpty(mNoMessage)?View.GONE:View.VISIBLE);
        mYes.setOnClickListener(this);
        mNo.setOnClickListener(this);
    }

    public interface DialogCallBack {
        public void isYes();
        public void isNo();
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss(), while the dialog is still on screen.
        switch (v.getId()){
            case R.id.tv_yes:
					mCallback.isYes();
					dismiss();
                break;
            case R.id.tv_no:
                mCallback.isNo();
                dismiss();
                break;
        }
    }
}

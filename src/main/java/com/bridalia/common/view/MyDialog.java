/*
 * A title-less, non-cancelable yes/no dialog. Callers set the message and both button labels with
 * setMessage before show(). show() inflates dialog_mydialog, fills the three text views and routes
 * both buttons to onClick. onClick reports the choice to the DialogCallBack given at construction
 * and then dismisses the dialog.
 */
package com.bridalia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class MyDialog extends Dialog implements android.view.View.OnClickListener{
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private String mMessage = "";
	private String mYesMessage = "";
	private String mNoMessage = "";
	/**
	 * Gets one isYes or isNo call per button press, and must be non-null because onClick calls it
	 * without a check.
	 */
	private DialogCallBack dialogCallBack;
	
	public MyDialog(Context context, DialogCallBack dialogCallBack) {
		super(context);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.dialogCallBack = dialogCallBack;
		this.setCancelable(false);
		// The title feature must be removed before content is set, which show() does later.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The callback runs before dismiss, so it runs while the dialog is still showing.
		case R.id.tv_mydialog_yes:
			dialogCallBack.isYes();
			dismiss();
			break;
		case R.id.tv_mydialog_no:
			dialogCallBack.isNo();
			dismiss();
			break;
		}
	}
	
	/**
	 * These values are read only when show() runs, so calling this after show() does not change
	 * the visible text.
	 */
	public void setMessage(String msg,String yesMsg, String noMsg){
		this.mMessage = msg;
		this.mYesMessage = yesMsg;
		this.mNoMessage = noMsg;
	}
	
	@Override
	public void show() {
		super.show();
		RelativeLayout parent = (RelativeLayout) mLayoutInflater.inflate(R.layout.dialog_mydialog, null);
		setContentView(parent);
		
		TextView mTvYes = (TextView) parent.findViewById(R.id.tv_mydialog_yes);
		TextView mTvMessage = (TextView) parent.findViewById(R.id.tv_mydialog_message);
		TextView mTvNo = (TextView) parent.findViewById(R.id.tv_mydialog_no);
		mTvMessage.setText(mMessage);
		mTvYes.setText(mYesMessage);
		mTvNo.setText(mNoMessage);
		mTvYes.setOnClickListener(this);
		mTvNo.setOnClickListener(this);
	}

	
	
	/** The choice made in the dialog. */
	public interface DialogCallBack {
		void isYes();

		void isNo();
	}
}

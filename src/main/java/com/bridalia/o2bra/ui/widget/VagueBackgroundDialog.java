/*
 * Shows a non-cancelable confirm dialog with a title, a confirm label, a cancel label and a close
 * icon. setMessage stores the three strings, and show() reads them when it inflates the layout, so
 * setMessage must come before show() to take effect. onClick maps confirm to isYes, cancel to
 * isNo, and close to a plain dismiss.
 */
package com.bridalia.o2bra.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class VagueBackgroundDialog extends Dialog implements
		android.view.View.OnClickListener {
	private DialogCallBack mCallback;
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * These default empty strings leave the texts blank if setMessage is never called.
	 */
	private String mMessage = "";
	private String mYesMessage = "";
	private String mNoMessage = "";

	public interface DialogCallBack {
		void isYes();

		void isNo();
	}

	public void setMessage(String msg, String yesMsg, String noMsg) {
		mMessage = msg;
		mYesMessage = yesMsg;
		mNoMessage = noMsg;
	}

	public void setDialogCallback(DialogCallBack callback) {
		mCallback = callback;
	}

	public VagueBackgroundDialog(Context context, int theme,
			DialogCallBack callback) {
		super(context, theme);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mCallback = callback;
		// Back presses and outside touches do not close the dialog; only its three controls do.
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void show() {
		super.show();
		RelativeLayout layout = (RelativeLayout) mLayoutInflater.inflate(
				R.layout.dialog_vague_backgroud, null);
		setContentView(layout);

		TextView tv_confirm = (TextView) layout
				.findViewById(R.id.tv_other_confirm);
		TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
		TextView tv_cancle = (TextView) layout.findViewById(R.id.tv_other_cancle);
		ImageView iv_dialog_close = (ImageView) layout.findViewById(R.id.iv_dialog_close);
		tv_title.setText(mMessage);
		tv_confirm.setText(mYesMessage);
		tv_cancle.setText(mNoMessage);

		tv_confirm.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);
		iv_dialog_close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_other_confirm:
			// The callback is called without a null check, so one must be set before confirm or
			// cancel is tapped. It runs before dismiss.
			mCallback.isYes();
			dismiss();
			break;
		case R.id.tv_other_cancle:
			mCallback.isNo();
			dismiss();
			break;
		case R.id.iv_dialog_close:
			dismiss();
			break;
		default:
			break;
		}

	}
}

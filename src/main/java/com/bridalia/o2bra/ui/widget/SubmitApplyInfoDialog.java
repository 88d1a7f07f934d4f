/*
 * Shows a title-less notice dialog with one OK button, an optional image and an optional message.
 * The constructors store the image resource, the text and an optional callback. show() inflates
 * and fills the layout and wires the button to onClick. onClick dismisses the dialog first and
 * then calls isYes if a callback is set.
 */
package com.bridalia.o2bra.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.StrUtils;

/**
 * 
 * 提交申请资料后弹出的提示dialog
 * 
 */
public class SubmitApplyInfoDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private int mResId;
	private String mText;
	private DialogCallBack mCallback;

	public interface DialogCallBack {
		void isYes();
	}

	public SubmitApplyInfoDialog(Context context, int resId, String text) {
		this(context, resId, text, null);
	}

	public SubmitApplyInfoDialog(Context context, int resId, String text, DialogCallBack callback) {
		super(context, R.style.O2braDialogStyle);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		mResId = resId;
		mText = text;
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mCallback = callback;
	}
	/**
	 * A null argument is ignored, so this method can replace the callback but cannot clear it.
	 */
	public void setOnClickListener(DialogCallBack callBack) {
		if (callBack != null) {
			mCallback = callBack;
		}
	}
	@Override
	public void show() {
		super.show();
		// The content is inflated and set after super.show() on each call, so every show builds a
		// fresh layout from the current fields.
		FrameLayout layout = (FrameLayout) mLayoutInflater.inflate(
				R.layout.dialog_submit_apply_info_backgroud, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.image);
		TextView textView = (TextView) layout.findViewById(R.id.text);

		// Zero means no image was given, and the layout's own image is then left as it is.
		if (mResId != 0) {
			imageView.setImageResource(mResId);
		}

		if (!StrUtils.isNullStr(mText)) {
			textView.setText(mText);
		}

		Button button = (Button) layout.findViewById(R.id.btn_ok);
		button.setOnClickListener(this);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			if (mCallback != null) {
				dismiss();
				mCallback.isYes();
			} else {
				dismiss();
			}
		}
	}
}

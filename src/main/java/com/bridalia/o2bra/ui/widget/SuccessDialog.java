/*
 * Shows a short text message in a title-less dialog that closes itself two seconds after show().
 * The user can also cancel it earlier.
 */
package com.bridalia.o2bra.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class SuccessDialog extends Dialog{
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private String text;

	public SuccessDialog(Context context, String text) {
		super(context, R.style.AddShopDialog);
		mContext = context;
		this.text = text;
		mLayoutInflater = LayoutInflater.from(mContext);
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void show() {
		super.show();
		View layout = mLayoutInflater.inflate(R.layout.dialog_add_shopping,
				null);
		TextView textView = (TextView) layout.findViewById(R.id.text);
		textView.setText(text);
		setContentView(layout);
		// Each show() posts its own delayed dismiss on a Handler bound to the calling thread's
		// looper. If the dialog is shown again within two seconds, the earlier timer can close it
		// sooner.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				dismiss();
			}
		}, 2*1000);
	}
	
}

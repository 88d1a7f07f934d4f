/*
 * A non-cancelable spinner progress dialog. Its show() replaces the default content with the
 * dialog_loading layout, turns off background dimming and starts an animation on that layout's
 * image. The constructor's settings apply before show(), and the content is swapped only after
 * super.show() has created the window.
 */
package com.bridalia.common.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridalia.common.util.BaseUtils;

public class LoadingDialog extends ProgressDialog {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private String mMessage = "";

	public LoadingDialog(Context context) {
		super(context);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
		this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.setMessage(mContext.getString(R.string.loading));
		this.setIndeterminate(true);
		// The back key cannot close it, so the caller must call dismiss().
		this.setCancelable(false);
	}

	public void setMessage(String msg) {
		this.mMessage = msg;
	}

	@Override
	public void show() {
		super.show();
		LinearLayout parent = (LinearLayout) mLayoutInflater.inflate(
				R.layout.dialog_loading, null);
		setContentView(parent);
		WindowManager.LayoutParams layoutp = getWindow().getAttributes();
		// A value of 0 leaves the screen behind undimmed.
		layoutp.dimAmount = 0f;
		getWindow().setAttributes(layoutp);
		ImageView imageView = (ImageView) parent.findViewById(R.id.dl_image);
		BaseUtils.setLoadingImageAnimation(imageView);
	}
}

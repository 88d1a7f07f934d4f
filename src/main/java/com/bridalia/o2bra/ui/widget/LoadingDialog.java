/*
 * Shows an indeterminate, cancelable progress dialog whose content is swapped on every show() for
 * the inflated loading_dialog layout, centred on screen, with an animated image.
 */
package com.bridalia.o2bra.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.BaseUtils;

public class LoadingDialog extends ProgressDialog {
    private Context mContext;
    private String mMessage = "";
    private LayoutInflater mLayoutInflater;

    public LoadingDialog(Context context) {
        super(context);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        // This call resolves to the String overload below, which only stores the text in mMessage.
        setMessage(mContext.getString(R.string.loading_title));
        setIndeterminate(true);
        setCancelable(true);
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    @Override
    public void show() {
        super.show();
        // The layout is inflated again on each show(), so every call installs fresh views and
        // restarts the image animation that BaseUtils sets up.
        LinearLayout layout = (LinearLayout) mLayoutInflater
        		.inflate(R.layout.loading_dialog, null);
        this.setContentView(layout);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawable(new ColorDrawable());
        
        ImageView loadImage = (ImageView) layout.findViewById(R.id.progress_image_loading);
        BaseUtils.setLoadingImageAnimation(loadImage);
    }
}

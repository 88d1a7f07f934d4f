package com.bridalia.o2bra.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridalia.o2bra.R;

/**
 * Asks whether to spend the given points on an exchange; confirming calls the listener.
 */
public class ExchangeIntegralDialog extends Dialog implements View.OnClickListener {
    private final String mIntegral;
    private final ExchangeIntegralListener mListener;

    public ExchangeIntegralDialog(Context context, String integral, ExchangeIntegralListener listener) {
        super(context);
        mIntegral = integral;
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        super.show();
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.login_dialog, null);
        setContentView(layout);
        TextView title = (TextView) layout.findViewById(R.id.title);
        TextView tvYes = (TextView) layout.findViewById(R.id.tv_yes);
        TextView tvNo = (TextView) layout.findViewById(R.id.tv_no);
        title.setText("确定使用 " + mIntegral + " 积分兑换吗？");
        tvYes.setText("兑换");
        tvNo.setText("取消");
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_yes && mListener != null) {
            mListener.exchange();
        }
        dismiss();
    }

    public interface ExchangeIntegralListener {
        void exchange();
    }
}

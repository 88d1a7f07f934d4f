package com.bridalia.o2bra.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.user.ServerActivity;

/**
 * Tells that the order can no longer be changed here and offers the customer-service chat.
 */
public class ContactServiceDialog extends Dialog implements View.OnClickListener {
    private final Activity mActivity;

    public ContactServiceDialog(Activity activity) {
        super(activity);
        mActivity = activity;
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
        title.setText("订单已发货或已完成，如需帮助请联系客服");
        tvYes.setText("联系客服");
        tvNo.setText("取消");
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_yes) {
            mActivity.startActivity(new Intent(mActivity, ServerActivity.class));
        }
        dismiss();
    }
}

package com.bridalia.o2bra.ui.widget;

import android.app.Activity;
import android.content.Intent;

import com.bridalia.o2bra.ui.activity.user.ServerActivity;

/**
 * Tells that the order can no longer be changed here and offers the customer-service chat.
 */
public class ContactServiceDialog extends AskDialog {

    public ContactServiceDialog(final Activity activity) {
        super(activity, new DialogCallBack() {
            @Override
            public void isYes() {
                activity.startActivity(new Intent(activity, ServerActivity.class));
            }

            @Override
            public void isNo() {
            }
        });
        setCancelable(true);
        setMessage("订单已发货或已完成，如需帮助请联系客服", "联系客服", "取消");
    }
}

/*
 * Confirmation dialog built on AskDialog. Its yes callback forwards to the given listener, its no
 * callback does nothing, and the points string goes into the prompt as given.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;

/**
 * Asks whether to spend the given points on an exchange; confirming calls the listener.
 */
public class ExchangeIntegralDialog extends AskDialog {

    public ExchangeIntegralDialog(Context context, String integral, final ExchangeIntegralListener listener) {
        super(context, new DialogCallBack() {
            @Override
            public void isYes() {
                // With a null listener, confirming has no effect.
                if (listener != null) {
                    listener.exchange();
                }
            }

            @Override
            public void isNo() {
            }
        });
        setCancelable(true);
        setMessage("确定使用 " + integral + " 积分兑换吗？", "兑换", "取消");
    }

    public interface ExchangeIntegralListener {
        void exchange();
    }
}

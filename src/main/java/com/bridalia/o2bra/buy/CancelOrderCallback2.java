/*
 * Handles the reply to the cancel-order request: every outcome dismisses the activity's cancel
 * dialog and shows a toast, and only success also closes the order screen.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

class CancelOrderCallback2 implements OperatorCallback {
    final CancelOrderDialogCallBack owner;

    CancelOrderCallback2(CancelOrderDialogCallBack cancelOrderDialogCallBack) {
        super();
        owner = cancelOrderDialogCallBack;
    }

    @Override
    public void error() {
        owner.activity.cancelDialog.dismiss();
        owner.activity.showToast("取消失败");
    }

    /**
     * This shows the same message as error(), so both outcomes look the same to the user.
     */
    @Override
    public void failed() {
        owner.activity.cancelDialog.dismiss();
        owner.activity.showToast("取消失败");
    }

    @Override
    public void success(List<?> list) {
        owner.activity.cancelDialog.dismiss();
        owner.activity.showToast("取消成功");
        owner.activity.finish();
    }
}

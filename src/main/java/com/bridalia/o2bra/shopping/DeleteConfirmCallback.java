/*
 * Answers the delete confirmation dialog: both buttons close the dialog stored on the activity,
 * and only confirming deletes the item captured when the dialog was opened.
 */
package com.bridalia.o2bra.shopping;

import com.bridalia.o2bra.common.entity.Cart.CartItem;
import com.bridalia.common.view.MyDialog;

/**
 * 删除确认框回调
 */
class DeleteConfirmCallback implements MyDialog.DialogCallBack {
    final CartItemActionListener parent; // 外部对象
    final CartItem item; // 当前点击的项

    DeleteConfirmCallback(CartItemActionListener parent, CartItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void isYes() {
        // The dialog is closed before the delete request starts.
        parent.parent.activity.confirmDialog.dismiss();
        parent.parent.activity.deleteItem(item);
    }

    @Override
    public void isNo() {
        parent.parent.activity.confirmDialog.dismiss();
    }
}

/*
 * Turns row actions from the editable cart list into calls on the ShoppingInfoActivity, which it
 * reaches through the CartLoadCallback that created it. Opening the update screen records the
 * edited item and position on the activity before starting it for a result. Count edits parse the
 * "X n" label and pass the number to updateItemCount. Deletion goes through a confirmation dialog
 * whose callback later dismisses it, and select and deselect go straight to toggleItemSelection.
 */
package com.bridalia.o2bra.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.common.entity.Cart.CartItem;
import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.adapter.CartItemListener;

/**
 * 购车列表项对外事件监听
 */
class CartItemActionListener implements CartItemListener {

    /**
     * Used only for its activity field; every action here reaches the screen through it.
     */
    final CartLoadCallback parent; // 外部对象CartLoadCallback

    CartItemActionListener(CartLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onIncrease(CartItem cartItem, int pos) { // 跳转修改数量
        Intent it = new Intent(parent.activity, ShoppingCartUpdateActivity.class);
        it.putExtra("yt.intent.params1", cartItem);
        // The skip flag, item and position are stored before the launch, so they are already set
        // when the result for request code 888 comes back.
        parent.activity.skipReload = true;
        parent.activity.editingItem = cartItem; // 保存修改的项
        parent.activity.editingPosition = pos; // 保存下标
        parent.activity.startActivityForResult(it, 888);
    }

    @Override
    public void onSizeEdit(final CartItem cartItem,
                           final TextView countText,
                           final String size,
                           final TextView priceText) {
        // The label must read "X " followed by the count: "X 3" splits into "" and "3", giving 3,
        // and without "X " the index 1 access fails.
        String arrays[] = countText.getText().toString().split("X ");
        int currentCount = Integer.parseInt(arrays[1]);
        if (currentCount == 1) { // 当前已经是1，则不能减
            parent.activity.showToast("数量不能低于一件");
            priceText.setVisibility(View.GONE);
        } else {
            // Passes false, where onCountEdit passes true with the same arguments; the count given
            // is the one shown before the change.
            parent.activity.updateItemCount(cartItem, currentCount, false, countText, size, priceText);
        }
    }

    @Override
    public void onCountEdit(CartItem cartItem,
                            TextView countText,
                            String size,
                            TextView priceText) {
        String arrays[] = countText.getText().toString().split("X ");
        int currentCount = Integer.parseInt(arrays[1]);
        // Same parsing as onSizeEdit, but with no check against a count of 1.
        parent.activity.updateItemCount(cartItem, currentCount, true, countText, size, priceText);
    }

    @Override
    public void delete(final CartItem cartItem) {
        // 删除确认框
        parent.activity.confirmDialog = new MyDialog(parent.activity, new DeleteConfirmCallback(this, cartItem));
        // The dialog is stored on the activity before show() because DeleteConfirmCallback
        // dismisses it through activity.confirmDialog.
        parent.activity.confirmDialog.setMessage("您确定将此商品移除购物车？", "确定", "取消");
        parent.activity.confirmDialog.show();
    }

    @Override
    public void onSelect(CartItem cartItem, int position) {
        // 设置为选中
        parent.activity.toggleItemSelection(cartItem, position, true);
    }

    @Override
    public void onDeselect(CartItem item, int pos) {
        // 设置为未选中
        parent.activity.toggleItemSelection(item, pos, false);
    }
}

/*
 * Turns cart-row actions from the editable list into work on the cart fragment, which it reaches
 * through the CartLoadCallback that built the adapter. Quantity edits read the current count from
 * the row's "X n" text and pass it to the fragment's updateQuantity. Deletes ask for confirmation
 * first. Size changes start an update screen whose result comes back through the fragment's
 * onActivityResult.
 */
package com.bridalia.o2bra.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.common.entity.Cart.CartItem;
import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.adapter.CartItemListener;
import com.bridalia.o2bra.shopping.ShoppingCartUpdateActivity;

class CartActionDispatcher implements CartItemListener {

    CartActionDispatcher(CartLoadCallback cartloadcallback) {
        loadCallback = cartloadcallback;
    }

    @Override
    public void onIncrease(CartItem cartitem, int id) {
        // The fragment stores the item and its row position before the screen starts, because
        // onActivityResult uses both to replace the entry under request code 888.
        Intent toUpdate = new Intent(loadCallback.cartFragment.getActivity(), ShoppingCartUpdateActivity.class);
        toUpdate.putExtra("yt.intent.params1", cartitem);
        loadCallback.cartFragment.selectedItem = cartitem;
        loadCallback.cartFragment.selectedPosition = id;
        loadCallback.cartFragment.startActivityForResult(toUpdate, 888);
    }

    @Override
    public void onCountEdit(CartItem cartitem, TextView countText, String size, TextView priceText) {
        // The count text must look like "X 3": splitting on "X " gives ["", "3"], so index 1 is
        // the number. Text without "X " throws ArrayIndexOutOfBoundsException.
        loadCallback.cartFragment.updateQuantity(cartitem, Integer.parseInt(countText.getText().toString().split("X ")[1]), true, countText, size, priceText);
    }

    @Override
    public void onSelect(CartItem cartitem, int id) {
    }

    @Override
    public void onSizeEdit(CartItem cartitem, TextView countText, String size, TextView priceText) {
        int quantity = Integer.parseInt(countText.getText().toString().split("X ")[1]);
        // At quantity 1 no request is sent: a toast is shown and the price view is hidden. Any
        // higher count goes to updateQuantity with increase false, so the request asks for
        // quantity - 1.
        if(quantity == 1) {
            loadCallback.cartFragment.showToastText("\u6570\u91CF\u4E0D\u80FD\u4F4E\u4E8E\u4E00\u4EF6");
            priceText.setVisibility(View.GONE);
        } else {
            loadCallback.cartFragment.updateQuantity(cartitem, Integer.parseInt(countText.getText().toString().split("X ")[1]), false, countText, size, priceText);
        }
    }

    @Override
    public void onDeselect(CartItem cartitem, int id) {
    }

    @Override
    public void delete(CartItem cartitem) {
        // The dialog is stored on the fragment so DeleteConfirmListener can dismiss it from either
        // button.
        loadCallback.cartFragment.dialog = new MyDialog(loadCallback.cartFragment.activity, new DeleteConfirmListener(this, cartitem));
        loadCallback.cartFragment.dialog.setMessage("\u60A8\u786E\u5B9A\u5C06\u6B64\u5546\u54C1\u79FB\u9664\u8D2D\u7269\u8F66\uFF1F", "\u786E\u5B9A", "\u53D6\u6D88");
        loadCallback.cartFragment.dialog.show();
    }

    final CartLoadCallback loadCallback;

}

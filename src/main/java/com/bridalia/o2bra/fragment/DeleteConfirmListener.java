/*
 * Handles the delete confirmation dialog that CartActionDispatcher.delete opens. Both buttons
 * dismiss it, and only the confirm button sends the delete request for the stored item.
 */
package com.bridalia.o2bra.fragment;

import com.bridalia.o2bra.common.entity.Cart.CartItem;
import com.bridalia.common.view.MyDialog;

class DeleteConfirmListener implements MyDialog.DialogCallBack {

    DeleteConfirmListener(CartActionDispatcher cartactiondispatcher, CartItem cartitem) {
        dispatcher = cartactiondispatcher;
        cartItem = cartitem;
    }

    @Override
    public void isNo() {
        dispatcher.loadCallback.cartFragment.dialog.dismiss();
    }

    @Override
    public void isYes() {
        dispatcher.loadCallback.cartFragment.dialog.dismiss();
        // The dialog is closed before the request, so it is gone whichever way the delete reply
        // turns out.
        CartFragment.doDeleteItem(dispatcher.loadCallback.cartFragment, cartItem);
    }

    final CartActionDispatcher dispatcher;
    final CartItem cartItem;
}

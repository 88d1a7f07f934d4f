/*
 * Receives the cart fetched by CartFragment.loadCart and rebuilds the cart screen from it: the
 * cart and item list, the adapter for the chosen mode, the edit-button label and the visibility of
 * the empty-state and checkout views. When the cart has items, the list's visibility matches the
 * bottom bar, checkout button and edit button. The editable adapter gets a CartActionDispatcher
 * that refers back to this callback, which is how row actions reach the fragment.
 */
package com.bridalia.o2bra.fragment;

import android.view.View;
import com.bridalia.o2bra.common.entity.Cart;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.adapter.CartAdapter;
import com.bridalia.o2bra.adapter.CartSummaryAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CartLoadCallback implements OperatorCallback {

    CartLoadCallback(CartFragment cartfragment, boolean fromEdit) {
        cartFragment = cartfragment;
        this.fromEdit = fromEdit;
    }

    @Override
    public void error() {
        cartFragment.loadingDialog.dismiss();
    }

    @Override
    public void failed() {
        cartFragment.loadingDialog.dismiss();
    }

    @Override
    public void success(List<?> list) {
        // The first element of the list is the raw JSON reply text.
        String jsonStr = (String)list.get(0);
        JSONObject jobj;
        try {
            // Dismissed before parsing, so a JSONException still leaves the dialog closed.
            cartFragment.loadingDialog.dismiss();
            jobj = (new JSONObject(jsonStr)).getJSONObject("cart");
            cartFragment.cart = new Cart(jobj);
            // The fragment's item list is replaced by a new reference. onActivityResult's
            // selectedPosition refers to this latest list.
            cartFragment.cartItems = cartFragment.cart.getCartItem();
            if(cartFragment.cartItems.isEmpty())
                cartFragment.cartContainer.setVisibility(View.GONE);
            else
                cartFragment.cartContainer.setVisibility(View.VISIBLE);
            if(fromEdit) {
                // The dispatcher keeps this callback and reaches the fragment through its
                // cartFragment field.
                cartFragment.editableAdapter = new CartAdapter(cartFragment.cartItems, cartFragment.activity, cartFragment.getTypeface(), new CartActionDispatcher(this));
                cartFragment.cartListView.setAdapter(cartFragment.editableAdapter);
            } else {
                cartFragment.cartAdapter = new CartSummaryAdapter(cartFragment.cartItems, cartFragment.activity, cartFragment.getTypeface());
                cartFragment.cartListView.setAdapter(cartFragment.cartAdapter);
            }
            if(!cartFragment.cartItems.isEmpty()) {
                cartFragment.editButton.setVisibility(View.VISIBLE);
                // The label is what onClick and CartItemClickListener test to learn the current
                // mode.
                if(fromEdit)
                    cartFragment.editButton.setText("\u5B8C\u6210");
                else
                    cartFragment.editButton.setText("\u7F16\u8F91");
                cartFragment.editButton.setTypeface(cartFragment.getTypeface());
                cartFragment.bottomBarLayout.setVisibility(View.VISIBLE);
                cartFragment.checkoutButton.setVisibility(View.VISIBLE);
                cartFragment.emptyImage.setVisibility(View.GONE);
            } else {
                cartFragment.editButton.setVisibility(View.GONE);
                cartFragment.bottomBarLayout.setVisibility(View.GONE);
                cartFragment.checkoutButton.setVisibility(View.GONE);
                cartFragment.emptyImage.setVisibility(View.VISIBLE);
            }
            // The total is shown after a fixed currency prefix, even when the cart is empty.
            cartFragment.totalView.setText("\uFFE5" + cartFragment.cart.getTotal());
        }
        catch(JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    final CartFragment cartFragment;
    final boolean fromEdit;
}

/*
 * Handles the reply to a cart quantity update from CartFragment.updateQuantity. When the reply
 * holds a cart, the row's count text moves one step from the quantity stored on the fragment and
 * the cart total is refreshed. Otherwise the hidden view is shown again. The loading dialog is
 * closed on every outcome.
 */
package com.bridalia.o2bra.fragment;

import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.common.entity.Cart;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateQuantityCallback implements OperatorCallback {

    UpdateQuantityCallback(CartFragment cartfragment, TextView hideView, boolean increase, TextView countView) {
        fragment = cartfragment;
        this.hideView = hideView;
        this.increase = increase;
        this.countView = countView;
    }

    @Override
    public void error() {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void failed() {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void success(List<?> arraylist) {
        String jsonStr;
        // Dismissed before parsing, so a bad reply still closes the dialog.
        fragment.loadingDialog.dismiss();
        jsonStr = (String)arraylist.get(0);
        JSONObject jobj = null;
        Cart cart;
        try {
            // optJSONObject returns null when there is no "cart" object, which leads to the else
            // branch.
            jobj = (new JSONObject(jsonStr)).optJSONObject("cart");
            if(jobj != null && !"".equals(jobj)) {
                cart = new Cart(jobj);
                if(increase) {
                    hideView.setVisibility(View.GONE);
                    // Pre-increment: with currentQuantity 3, the row shows "X 4", the same count
                    // that was sent. The field stays at 4 afterwards.
                    countView.setText("X " + ++fragment.currentQuantity);
                    fragment.totalView.setText("\uFFE5" + cart.getTotal());
                } else {
                    hideView.setVisibility(View.GONE);
                    // Pre-decrement: with lastQuantity 3, the row shows "X 2", the same count the
                    // decrease request sent.
                    countView.setText("X " + --fragment.lastQuantity);
                    fragment.totalView.setText("\uFFE5" + cart.getTotal());
                }
            } else {
                // Without a cart in the reply, the count text is left as it was and the view
                // hidden by the edit is shown again.
                hideView.setVisibility(View.VISIBLE);
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }

    final CartFragment fragment;
    final TextView countView;
    final TextView hideView;
    final boolean increase;
}

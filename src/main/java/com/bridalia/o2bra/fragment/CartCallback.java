/*
 * Parses the cart reply into a Cart and stores its items and their count on MainFragmentActivity.
 * It saves the count with PreferencesUtil, then shows or hides the cart button and count badge.
 * The error and failure callbacks do nothing.
 */
package com.bridalia.o2bra.fragment;

import android.view.View;

import com.bridalia.o2bra.common.entity.Cart;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CartCallback implements OperatorCallback {
  private final MainFragmentActivity activity;

  CartCallback(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void success(List<?> objs) {
    String result = (String) objs.get(0);
    try {
      JSONObject jsonObject = new JSONObject(result);
      JSONObject object = jsonObject.getJSONObject("cart");
      Cart cart = new Cart(object);
      activity.cartItems = cart.getCartItem();
      activity.pendingCount = activity.cartItems.size();
      PreferencesUtil.saveShoppingNumId(activity, activity.pendingCount);
      // A count of zero or less hides the button and sets cartButtonShown to true; a positive
      // count shows it, sets the flag to false and writes the number into the badge.
      if (activity.pendingCount <= 0) {
        activity.cartButton.setVisibility(View.GONE);
        activity.cartButtonShown = true;
      } else {
        activity.cartButton.setVisibility(View.VISIBLE);
        activity.cartButtonShown = false;
        activity.cartCountText.setText("" + activity.pendingCount);
      }
    } catch (JSONException e) {
      // A malformed reply leaves the earlier cart items, count and button state untouched.
      e.printStackTrace();
    }
  }

  @Override
  public void error() {

  }

  @Override
  public void failed() {

  }

}

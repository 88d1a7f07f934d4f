/*
 * Handler on MainFragmentActivity that, for message code 1, reloads the cart count from
 * PreferencesUtil. It then updates the cart button and count badge to match, and ignores every
 * other code.
 */
package com.bridalia.o2bra.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridalia.common.util.PreferencesUtil;

class ShoppingNumHandler extends Handler {
  private final MainFragmentActivity activity;

  ShoppingNumHandler(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
    case 1:
      activity.pendingCount = PreferencesUtil.getShoppingNum(activity);
      // Uses the same rule as CartCallback: zero or less hides the button and sets cartButtonShown
      // to true, while a positive count shows the button with its number.
      if (activity.pendingCount <= 0) {
        activity.cartButton.setVisibility(View.GONE);
        activity.cartButtonShown = true;
      } else {
        activity.cartButtonShown = false;
        activity.cartButton.setVisibility(View.VISIBLE);
        activity.cartCountText.setText("" + activity.pendingCount);
      }
      activity.cartCountText.setText("" + activity.pendingCount);
      break;
    default:
      break;
    }
  }
}

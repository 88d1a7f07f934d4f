/*
 * Handles the logout confirmation dialog. "No" only dismisses it. "Yes" clears the login flag and
 * stored user info, hides the cart button, logout item and remind dot, closes the drawers and
 * stores the remind dot as off.
 */
package com.bridalia.o2bra.fragment;

import android.view.View;

import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.common.view.MyDialog;

class LogoutDialogCallback implements MyDialog.DialogCallBack {
  private final MainFragmentActivity activity;

  LogoutDialogCallback(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void isNo() {
    activity.logoutDialog.dismiss();

  }

  @Override
  public void isYes() {
    activity.logoutDialog.dismiss();
    PreferencesUtil.saveLogin(activity, false);
    PreferencesUtil.removeUserinfo(activity);
    activity.cartButton.setVisibility(View.GONE);
    activity.cartButtonShown = true;
    activity.logoutItem.setVisibility(View.GONE);
    activity.drawerLayout.closeDrawers();
    activity.remindDotImage.setVisibility(View.GONE);
    PreferencesUtil.saveRemindDot(activity, false);
  }
}

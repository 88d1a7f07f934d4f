/*
 * Keeps MainFragmentActivity in step with its navigation drawer. It records in backClosesDrawer
 * whether the drawer is fully open. While the drawer slides, it shows the logout item only when
 * PreferencesUtil reports a logged-in user.
 */
package com.bridalia.o2bra.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.bridalia.common.util.PreferencesUtil;

class DrawerStateListener implements DrawerLayout.DrawerListener {
  private final MainFragmentActivity activity;

  DrawerStateListener(MainFragmentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDrawerClosed(View drawerView) {
    // backClosesDrawer changes only on a full open or close, not while sliding.
    activity.backClosesDrawer = false;
  }

  @Override
  public void onDrawerOpened(View drawerView) {
    activity.backClosesDrawer = true;
  }

  @Override
  public void onDrawerSlide(View drawerView, float slideOffset) {
    // This runs on every slide step, so a login or logout made while the drawer was closed shows
    // as soon as the drawer starts to move.
    if (PreferencesUtil.getLogin(activity)) {
      activity.logoutItem.setVisibility(View.VISIBLE);
    } else {
      activity.logoutItem.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDrawerStateChanged(int newState) {

  }
}

package com.bridalia.o2bra.settings;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the info screen
 */
class MyInfoTouchListener implements View.OnTouchListener {
  final MyInfoActivity activity;

  MyInfoTouchListener(MyInfoActivity activity) {
    this.activity = activity;
  }

  /**
   * Never consumes the touch event.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Returning false lets the view and its click handlers still receive the event.
    return false;
  }
}

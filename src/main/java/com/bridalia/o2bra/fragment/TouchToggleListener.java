/*
 * Watches vertical swipes on the home tab's covering view to hide or show the header. It forwards
 * every event to the pager so paging still works.
 */
package com.bridalia.o2bra.fragment;

import android.view.MotionEvent;
import android.view.View;

class TouchToggleListener implements View.OnTouchListener {
  private final HomeTabFragment outer;

  TouchToggleListener(HomeTabFragment outer) {
    this.outer = outer;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      outer.touchDownY = event.getY();
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      outer.touchUpY = event.getY();
      // Swiping up hides the header, swiping down shows it again
      float consumedY = outer.touchDownY - outer.touchUpY;
      // A swipe counts only beyond 150 pixels either way. For example, down at y=600 and up at
      // y=400 gives 200 and hides the header, while 600 to 500 gives 100 and changes nothing.
      if (consumedY > 150) {
        if (outer.headerVisible) {
          outer.headerLayout.setVisibility(View.GONE);
          outer.headerVisible = false;
        }
      } else if (consumedY < -150) {
        if (!outer.headerVisible) {
          outer.headerLayout.setVisibility(View.VISIBLE);
          outer.headerVisible = true;

        }

      }
    }
    // Returns the pager's result, so the touch counts as handled exactly when the pager handles
    // it.
    return outer.viewPager.dispatchTouchEvent(event);
  }
}

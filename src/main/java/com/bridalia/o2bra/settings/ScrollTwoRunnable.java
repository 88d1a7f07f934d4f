/*
 * Holds a horizontal offset and, when run, scrolls the activity's heightScroll view to it, with
 * the vertical position fixed at 0.
 */
package com.bridalia.o2bra.settings;

class ScrollTwoRunnable implements Runnable {
   final SettingStatureStepActivity activity;
   final int scrollX;

   ScrollTwoRunnable(SettingStatureStepActivity activity, int scrollX) {
      this.activity = activity;
      this.scrollX = scrollX;
   }

   @Override
   public void run() {
      this.activity.heightScroll.scrollTo(this.scrollX, 0);
   }
}

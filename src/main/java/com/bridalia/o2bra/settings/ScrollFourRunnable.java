/*
 * Holds a horizontal offset and, when run, scrolls the activity's bottomCupScroll view to it, with
 * the vertical position fixed at 0.
 */
package com.bridalia.o2bra.settings;

class ScrollFourRunnable implements Runnable {
   final SettingStatureStepActivity activity;
   final int scrollX;

   ScrollFourRunnable(SettingStatureStepActivity activity, int scrollX) {
      this.activity = activity;
      this.scrollX = scrollX;
   }

   @Override
   public void run() {
      this.activity.bottomCupScroll.scrollTo(this.scrollX, 0);
   }
}

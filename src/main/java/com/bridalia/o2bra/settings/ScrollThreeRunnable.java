/*
 * Holds a horizontal offset and, when run, scrolls the activity's topCupScroll view to it, with
 * the vertical position fixed at 0.
 */
package com.bridalia.o2bra.settings;

class ScrollThreeRunnable implements Runnable {
   final SettingStatureStepActivity activity;
   final int scrollX;

   ScrollThreeRunnable(SettingStatureStepActivity activity, int scrollX) {
      this.activity = activity;
      this.scrollX = scrollX;
   }

   @Override
   public void run() {
      this.activity.topCupScroll.scrollTo(this.scrollX, 0);
   }
}

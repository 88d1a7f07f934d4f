/*
 * Holds a horizontal offset and, when run, scrolls the activity's weightScroll view to it, with
 * the vertical position fixed at 0.
 */
package com.bridalia.o2bra.settings;

class ScrollOneRunnable implements Runnable {
   final SettingStatureStepActivity activity;
   final int scrollX;

   ScrollOneRunnable(SettingStatureStepActivity activity, int scrollX) {
      this.activity = activity;
      this.scrollX = scrollX;
   }

   @Override
   public void run() {
      this.activity.weightScroll.scrollTo(this.scrollX, 0);
   }
}

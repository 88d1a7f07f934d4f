/*
 * Maps a horizontal scroll offset to the bottomCup value and shows it in bottomCupText.
 */
package com.bridalia.o2bra.settings;

import android.content.Context;

import com.bridalia.o2bra.ui.widget.ObservableHorizontalScrollView;

class FourthScrollListener implements ObservableHorizontalScrollView.onMyScrollListner {
   final SettingStatureStepActivity activity;

   FourthScrollListener(SettingStatureStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollChange(int scrollX) {
      int offset = SettingStatureStepActivity.dpToPx((Context)this.activity, (float)scrollX);
      // Each 5 units of offset add 1, so an offset of 100 gives 50 + 20 = 70. ThirdScrollListener
      // uses the same formula for topCup.
      this.activity.bottomCup = 50 + offset / 5;
      this.activity.bottomCupText.setText(this.activity.bottomCup + "");
   }
}

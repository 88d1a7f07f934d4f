/*
 * Maps a horizontal scroll offset to the topCup value and shows it in topCupText.
 */
package com.bridalia.o2bra.settings;

import android.content.Context;

import com.bridalia.o2bra.ui.widget.ObservableHorizontalScrollView;

class ThirdScrollListener implements ObservableHorizontalScrollView.onMyScrollListner {
   final SettingStatureStepActivity activity;

   ThirdScrollListener(SettingStatureStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollChange(int scrollX) {
      int offset = SettingStatureStepActivity.dpToPx((Context)this.activity, (float)scrollX);
      // Each 5 units of offset add 1, so an offset of 150 gives 50 + 30 = 80.
      this.activity.topCup = 50 + offset / 5;
      this.activity.topCupText.setText(this.activity.topCup + "");
   }
}

/*
 * Maps a horizontal scroll offset to the height value and shows it in heightText.
 */
package com.bridalia.o2bra.settings;

import android.content.Context;

import com.bridalia.o2bra.ui.widget.ObservableHorizontalScrollView;

class SecondScrollListener implements ObservableHorizontalScrollView.onMyScrollListner {
   final SettingStatureStepActivity activity;

   SecondScrollListener(SettingStatureStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollChange(int scrollX) {
      int offset = SettingStatureStepActivity.dpToPx((Context)this.activity, (float)scrollX);
      // Each 7 units of offset add 1, so an offset of 70 gives 140 + 10 = 150.
      this.activity.height = 140 + offset / 7;
      this.activity.heightText.setText(this.activity.height + "");
   }
}

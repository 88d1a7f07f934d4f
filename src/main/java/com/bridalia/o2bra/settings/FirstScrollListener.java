/*
 * Maps a horizontal scroll offset to the weight value and shows it in weightText.
 */
package com.bridalia.o2bra.settings;

import android.content.Context;

import com.bridalia.o2bra.ui.widget.ObservableHorizontalScrollView;

class FirstScrollListener implements ObservableHorizontalScrollView.onMyScrollListner {
   final SettingStatureStepActivity activity;

   FirstScrollListener(SettingStatureStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollChange(int scrollX) {
      int offset = SettingStatureStepActivity.dpToPx((Context)this.activity, (float)scrollX);
      // This is integer division: an offset of 60 gives 30 + 10 = 40, and offsets 0 to 5 all give
      // 30.
      this.activity.weight = 30 + offset / 6;
      this.activity.weightText.setText(this.activity.weight + "");
   }
}

/*
 * Stores the price bounds picked on a range bar in the search-condition activity's priceMin and
 * priceMax.
 */
package com.bridalia.o2bra.settings;

import com.rangebar.OnRangeChangedListener;
import com.rangebar.RangeBar;

class RangeChangeListener implements OnRangeChangedListener {
   final SearchConditioActivity activity;

   RangeChangeListener(SearchConditioActivity activity) {
      this.activity = activity;
   }

   // Each pin index stands for a price step of 200
   @Override
   public void onRangeChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex) {
      // Pins 0 to 4 map to 0 through 800, so left 1 and right 3 give a range of 200 to 600. An
      // index outside 0 to 4 matches no case and leaves the previous bound unchanged.
      switch(leftPinIndex) {
      case 0:
         this.activity.priceMin = 0;
         break;
      case 1:
         this.activity.priceMin = 200;
         break;
      case 2:
         this.activity.priceMin = 400;
         break;
      case 3:
         this.activity.priceMin = 600;
         break;
      case 4:
         this.activity.priceMin = 800;
         break;
      }

      // The right pin uses the same table, so both bounds stay on one scale.
      switch(rightPinIndex) {
      case 0:
         this.activity.priceMax = 0;
         break;
      case 1:
         this.activity.priceMax = 200;
         break;
      case 2:
         this.activity.priceMax = 400;
         break;
      case 3:
         this.activity.priceMax = 600;
         break;
      case 4:
         this.activity.priceMax = 800;
         break;
      }
   }
}

package com.bridalia.o2bra.ui.activity.user;

import android.view.MotionEvent;
import android.view.View;

import com.bridalia.o2bra.util.PreferencesUtil;

class HiddenCornerTouchListener implements View.OnTouchListener {
   final ServerActivity activity;

   HiddenCornerTouchListener(ServerActivity activity) {
      this.activity = activity;
   }

   // A touch in the top right fifth of the view triggers the auto login
   @Override
   public boolean onTouch(View view, MotionEvent event) {
      // The division is done in integers. A 103-pixel-wide view gives a cell of 20, so the zone
      // starts at x > 80.
      float cellWidth = this.activity.logoView.getWidth() / 5;
      float cellHeight = this.activity.logoView.getHeight() / 5;
      if(event.getX() > cellWidth * 4.0F && event.getY() < cellHeight) {
         this.activity.autoLogin();
         PreferencesUtil.saveConatst(this.activity.getApplicationContext(), true);
      }

      // Returning false lets the view handle the touch as usual. Each down, move and up event in
      // the zone calls autoLogin again.
      return false;
   }
}

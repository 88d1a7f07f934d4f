/*
 * Closes the activity's popup on click and does nothing else, the same as StepSubmitClickListener.
 */
package com.bridalia.o2bra.settings;

import android.view.View;

class StepNextClickListener implements View.OnClickListener {
   final SettingStatureStepActivity activity;

   StepNextClickListener(SettingStatureStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.dismissPopup();
   }
}

/*
 * Closes the activity's popup on click and does nothing else, the same as StepNextClickListener.
 */
package com.bridalia.o2bra.settings;

import android.view.View;

class StepSubmitClickListener implements View.OnClickListener {
   final SettingStatureStepActivity activity;

   StepSubmitClickListener(SettingStatureStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.dismissPopup();
   }
}

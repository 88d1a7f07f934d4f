/*
 * Answers the exit confirmation dialog. No only closes the dialog; Yes clears the shared
 * Tapplication.isSomaBack flag, closes the dialog and finishes the activity.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.view.MyDialog;

class StepDialogCallback implements MyDialog.DialogCallBack {
   final SettingStatureStepActivity activity;

   StepDialogCallback(SettingStatureStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void isNo() {
      this.activity.exitDialog.dismiss();
   }

   @Override
   public void isYes() {
      Tapplication.isSomaBack = false;
      this.activity.exitDialog.dismiss();
      this.activity.finish();
   }
}

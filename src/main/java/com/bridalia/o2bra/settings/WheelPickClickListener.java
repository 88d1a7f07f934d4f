/*
 * Copies the wheel's current choice into an edit field as text, then closes the activity's popup.
 */
package com.bridalia.o2bra.settings;

import android.view.View;
import android.widget.EditText;

import com.zalrobex.common.wheel.widgets.WheelView;

class WheelPickClickListener implements View.OnClickListener {
   final SettingStatureStepActivity activity;
   final EditText editText;
   final Object[] options;
   final WheelView wheelView;

   WheelPickClickListener(SettingStatureStepActivity activity, EditText editText, Object[] options, WheelView wheelView) {
      this.activity = activity;
      this.editText = editText;
      this.options = options;
      this.wheelView = wheelView;
   }

   @Override
   public void onClick(View view) {
      // getCurrentItem must return a valid index into options, and the text is that option's
      // toString.
      this.editText.setText(this.options[this.wheelView.getCurrentItem()].toString());
      // The hint is cleared so that only the picked value shows.
      this.editText.setHint(null);
      this.activity.dismissPopup();
   }
}

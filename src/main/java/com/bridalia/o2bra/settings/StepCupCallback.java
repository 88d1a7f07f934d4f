/*
 * Handles the cup-size lookup. It stores the returned cup, writes the bust difference and cup into
 * the two titles, then reveals the step-six layout.
 */
package com.bridalia.o2bra.settings;

import android.view.View;

import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class StepCupCallback implements OperatorCallback {
   final SettingStatureStepActivity activity;

   StepCupCallback(SettingStatureStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void error() {
      this.activity.mLdDialog.dismiss();
   }

   @Override
   public void failed() {
      this.activity.mLdDialog.dismiss();
   }

   @Override
   public void success(List<?> list) {
      this.activity.mLdDialog.dismiss();
      Object result = list.get(0);
      // toString is used instead of a cast, so any result type works. An empty string skips
      // parsing and leaves step six untouched.
      String response = result.toString();
      if(!StrUtils.isNullStr(response)) {
         try {
            JSONObject json = new JSONObject(response);
            // A missing or null cup keeps the earlier cupSize, and that earlier value is what gets
            // shown.
            if(!json.isNull("cup")) {
               this.activity.cupSize = json.getString("cup");
            }

            // With topCup 85 and bottomCup 70, the text shows a difference of 15.
            this.activity.leftTitleText.setText("您的上胸围和下胸围的差值是" + (this.activity.topCup - this.activity.bottomCup) + "cm");
            this.activity.rightTitleText.setText(this.activity.cupSize);
            this.activity.stepSixLayout.setVisibility(View.VISIBLE);
         } catch (JSONException e) {
            e.printStackTrace();
         }

      }
   }
}

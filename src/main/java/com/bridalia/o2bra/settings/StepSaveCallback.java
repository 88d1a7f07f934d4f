/*
 * Handles the reply to a save in SettingStatureStepActivity. Every failure shows the same toast
 * and clears the chosen brand ids and names, whether it comes from error, failed or an "error" key
 * in the reply. A success advances step and shows the result dialog, which includes coupon data
 * when the reply carries a coupon.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class StepSaveCallback implements OperatorCallback {
   final SettingStatureStepActivity activity;

   StepSaveCallback(SettingStatureStepActivity activity) {
      this.activity = activity;
   }

   @Override
   public void error() {
      this.activity.showToast("保存失败");
      this.activity.brandIdsTextValue = "";
      this.activity.brandNamesTextValue = "";
      this.activity.mLdDialog.dismiss();
   }

   @Override
   public void failed() {
      this.activity.showToast("保存失败");
      this.activity.brandIdsTextValue = "";
      this.activity.brandNamesTextValue = "";
      this.activity.mLdDialog.dismiss();
   }

   @Override
   public void success(List<?> list) {
      // The dialog is dismissed before parsing, so it closes even if the JSON is bad.
      this.activity.mLdDialog.dismiss();
      String response = (String)list.get(0);

      try {
         JSONObject json = new JSONObject(response);
         if(json.isNull("error")) {
            // step rises before the coupon fields are read, so a JSONException below still leaves
            // it advanced.
            ++this.activity.step;
            // In edit mode any coupon is ignored and the plain result dialog is shown.
            if(!json.isNull("couponnumber") && !this.activity.isEditMode) {
               // status must exist once couponnumber does, because getBoolean throws when it is
               // missing.
               boolean status = json.getBoolean("status");
               JSONObject couponNumber = json.getJSONObject("couponnumber");
               // The coupon dialog shows only when status is true. price and end_date are each
               // optional, and an absent one keeps its old value.
               if(!StrUtils.isNullStr(couponNumber) && status) {
                  JSONObject coupon = couponNumber.getJSONObject("coupon");
                  if(!coupon.isNull("price")) {
                     this.activity.couponAmount = coupon.getString("price");
                  }

                  if(!coupon.isNull("end_date")) {
                     this.activity.couponExpiry = coupon.getString("end_date");
                  }

                  this.activity.showResultDialog(true);
               } else {
                  this.activity.showResultDialog(false);
               }
            } else {
               this.activity.showResultDialog(false);
            }
         } else {
            this.activity.showToast("保存失败");
            this.activity.brandIdsTextValue = "";
            this.activity.brandNamesTextValue = "";
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }
}

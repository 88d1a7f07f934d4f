/*
 * Loads the brand choices for SelectBrandActivity and shows them through an adapter that also
 * receives preselectedBrands. Each of the three outcomes dismisses the loading dialog as its first
 * step, so the dialog closes even when parsing fails. Parsed brands are appended to the activity's
 * brands list without clearing it.
 */
package com.bridalia.o2bra.settings;

import android.view.View;
import com.bridalia.o2bra.common.entity.Types;
import com.bridalia.common.util.BaseUtils;
import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.adapter.SelectableTypesAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SelectBrandCallback implements OperatorCallback {
   final SelectBrandActivity activity;

   SelectBrandCallback(SelectBrandActivity activity) {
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
      String response = (String)list.get(0);

      try {
         JSONObject json = new JSONObject(response);
         // The list is filled only when BaseUtils.isObj returns false for "brands". Otherwise the
         // list view keeps its current visibility and adapter.
         if(!BaseUtils.isObj(json, "brands")) {
            JSONArray brandArray = json.getJSONArray("brands");

            for(int i = 0; i < brandArray.length(); ++i) {
               Types type = new Types();
               JSONObject item = brandArray.getJSONObject(i);
               // The keys here are brand_id and brand_name, not the id and name that the other
               // replies use. A missing key throws and stops the loop before the list is made
               // visible or given an adapter.
               type.setId(item.getString("brand_id"));
               type.setName(item.getString("brand_name"));
               this.activity.brands.add(type);
            }

            this.activity.brandListView.setVisibility(View.VISIBLE);
            this.activity.brandAdapter = new SelectableTypesAdapter(this.activity.brands, this.activity.preselectedBrands, this.activity);
            this.activity.brandListView.setAdapter(this.activity.brandAdapter);
            // The adapter is new and already holds the full list, and the change notice is sent
            // right after it is attached.
            this.activity.brandAdapter.notifyDataSetChanged();
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}

/*
 * Fills MyInfoActivity from the server's body-shape reply. success parses the first result as JSON
 * and checks user_somatotypes. When it is non-empty, only its first entry is copied into a new
 * SomatoTypes, which becomes selectedSomatype and is appended to somatypeList; infoLayout is then
 * shown and somatypeAdapter attached to the list view. An empty array sets the other title form
 * and shows rewardLayout. Every path, including error and failed, dismisses mLdDialog.
 */
package com.bridalia.o2bra.settings;

import android.view.View;

import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.feedsbra.SomatoTypes;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyInfoLoadCallback implements OperatorCallback {
    final MyInfoActivity activity;

    MyInfoLoadCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    public void error() {
        this.activity.mLdDialog.dismiss();
    }

    public void failed() {
        this.activity.mLdDialog.dismiss();
    }

    public void success(List<?> result) {
        // The first element must be a String; any other type raises ClassCastException, which the
        // catch below does not handle.
        String str = (String) result.get(0);
        try {
            // getJSONArray throws JSONException when the key is missing, so that case lands in the
            // catch rather than the else branch.
            JSONArray somatotypes = new JSONObject(str).getJSONArray("user_somatotypes");
            if ((somatotypes != null) && (somatotypes.length() != 0)) {
                this.activity.setTitleContent(2130837634, "我的个人信息", true, 2130838061);
                this.activity.menuAnchor.setVisibility(View.VISIBLE);
                JSONObject somatotype = somatotypes.getJSONObject(0);
                // selectedSomatype is assigned before the fields are read, so a missing key, or a
                // wide, radian or soft value that getInt cannot read as a number, aborts with the
                // object half filled and not added to somatypeList.
                this.activity.selectedSomatype = new SomatoTypes();
                this.activity.selectedSomatype.setId(somatotype.getString("id"));
                this.activity.selectedSomatype.setWeight(somatotype.getString("weight"));
                this.activity.selectedSomatype.setUsedSize(somatotype.getString("usedsize"));
                this.activity.selectedSomatype.setWide(somatotype.getInt("wide"));
                this.activity.selectedSomatype.setRadian(somatotype.getInt("radian"));
                this.activity.selectedSomatype.setSoft(somatotype.getInt("soft"));
                this.activity.selectedSomatype.setHeight(somatotype.getString("height"));
                this.activity.selectedSomatype.setUsedBrand(somatotype.getString("usedbrand"));
                this.activity.selectedSomatype.setBandSize(somatotype.getString("brasize"));
                this.activity.selectedSomatype.setCupStyles(somatotype.getString("cupstyles"));
                this.activity.selectedSomatype.setBandSize(somatotype.getString("bandsize"));
                this.activity.selectedSomatype.setUserId(somatotype.getString("user_id"));
                this.activity.selectedSomatype.setBrasize(somatotype.getString("brasize"));
                this.activity.selectedSomatype.setBustsize(somatotype.getString("bustsize"));
                this.activity.selectedSomatype.setJob(somatotype.getString("job"));
                this.activity.selectedSomatype.setBirthday(somatotype.getString("birthday"));
                this.activity.selectedSomatype.setCity(somatotype.getString("city"));
                this.activity.selectedSomatype.setBrandIds(somatotype.getString("brand_ids"));
                this.activity.selectedSomatype.setTopCup(somatotype.getString("top_cup"));
                this.activity.selectedSomatype.setBottomCup(somatotype.getString("bottom_cup"));
                this.activity.selectedSomatype.setCup(somatotype.getString("cup"));
                this.activity.selectedSomatype.setBrandNames(somatotype.getString("brand_names"));
                this.activity.selectedSomatype.setUsedCup(somatotype.getString("used_cup"));
                // somatypeList is appended to, not cleared, so a second successful load adds
                // another entry.
                this.activity.somatypeList.add(this.activity.selectedSomatype);
                this.activity.infoLayout.setVisibility(View.VISIBLE);
                // The adapter is attached only in this branch; the empty case leaves the list view
                // without one.
                this.activity.somatypeListView.setAdapter(this.activity.somatypeAdapter);
            } else {
                this.activity.setTitleContent(2130837634, "我的个人信息", "");
                this.activity.menuAnchor.setVisibility(View.VISIBLE);
                this.activity.rewardLayout.setVisibility(View.VISIBLE);
            }
            // Reached on both branches; a JSONException skips it and dismisses in the catch
            // instead.
            this.activity.mLdDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.mLdDialog.dismiss();
        }
    }
}

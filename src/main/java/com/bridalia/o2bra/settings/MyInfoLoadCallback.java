package com.bridalia.o2bra.settings;

import android.view.View;

import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.feedsbra.SomatoTypes;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the info screen from the first body-shape record in the server reply. When there is none,
 * it shows the reward panel instead.
 */
class MyInfoLoadCallback implements OperatorCallback {
    final MyInfoActivity activity;

    MyInfoLoadCallback(MyInfoActivity paramMyInfoActivity) {
        this.activity = paramMyInfoActivity;
    }

    /**
     * error and failed only close the loading dialog. The screen keeps whatever it already showed.
     */
    public void error() {
        this.activity.mLdDialog.dismiss();
    }

    public void failed() {
        this.activity.mLdDialog.dismiss();
    }

    public void success(List<?> paramList) {
        // Element 0 must be the raw response String; any other type throws ClassCastException
        // here.
        String str = (String) paramList.get(0);
        try {
            JSONArray localJSONArray = new JSONObject(str).getJSONArray("user_somatotypes");
            if ((localJSONArray != null) && (localJSONArray.length() != 0)) {
                this.activity.setTitleContent(2130837634, "我的个人信息", true, 2130838061);
                this.activity.menuAnchor.setVisibility(View.VISIBLE);
                // Only the first record is used, even when the server returns more.
                JSONObject localJSONObject = localJSONArray.getJSONObject(0);
                this.activity.selectedSomatype = new SomatoTypes();
                // Every key read below must be present, because getString and getInt throw on a
                // missing key. The object then stays partly filled and is never added to the list.
                this.activity.selectedSomatype.setId(localJSONObject.getString("id"));
                this.activity.selectedSomatype.setWeight(localJSONObject.getString("weight"));
                this.activity.selectedSomatype.setUsedSize(localJSONObject.getString("usedsize"));
                // "wide", "radian" and "soft" must be integers in the JSON; the rest are read as
                // strings.
                this.activity.selectedSomatype.setWide(localJSONObject.getInt("wide"));
                this.activity.selectedSomatype.setRadian(localJSONObject.getInt("radian"));
                this.activity.selectedSomatype.setSoft(localJSONObject.getInt("soft"));
                this.activity.selectedSomatype.setHeight(localJSONObject.getString("height"));
                this.activity.selectedSomatype.setUsedBrand(localJSONObject.getString("usedbrand"));
                this.activity.selectedSomatype.setBandSize(localJSONObject.getString("brasize"));
                this.activity.selectedSomatype.setCupStyles(localJSONObject.getString("cupstyles"));
                this.activity.selectedSomatype.setBandSize(localJSONObject.getString("bandsize"));
                this.activity.selectedSomatype.setUserId(localJSONObject.getString("user_id"));
                this.activity.selectedSomatype.setBrasize(localJSONObject.getString("brasize"));
                this.activity.selectedSomatype.setBustsize(localJSONObject.getString("bustsize"));
                this.activity.selectedSomatype.setJob(localJSONObject.getString("job"));
                this.activity.selectedSomatype.setBirthday(localJSONObject.getString("birthday"));
                this.activity.selectedSomatype.setCity(localJSONObject.getString("city"));
                this.activity.selectedSomatype.setBrandIds(localJSONObject.getString("brand_ids"));
                this.activity.selectedSomatype.setTopCup(localJSONObject.getString("top_cup"));
                this.activity.selectedSomatype.setBottomCup(localJSONObject.getString("bottom_cup"));
                this.activity.selectedSomatype.setCup(localJSONObject.getString("cup"));
                this.activity.selectedSomatype.setBrandNames(localJSONObject.getString("brand_names"));
                this.activity.selectedSomatype.setUsedCup(localJSONObject.getString("used_cup"));
                // Appends rather than replaces, so running success twice leaves two entries.
                this.activity.somatypeList.add(this.activity.selectedSomatype);
                this.activity.infoLayout.setVisibility(View.VISIBLE);
                // The adapter is attached only after the item is in the list, so the first draw
                // already shows it.
                this.activity.somatypeListView.setAdapter(this.activity.somatypeAdapter);
            } else {
                this.activity.setTitleContent(2130837634, "我的个人信息", "");
                this.activity.menuAnchor.setVisibility(View.VISIBLE);
                this.activity.rewardLayout.setVisibility(View.VISIBLE);
            }
            // Reached from both branches; a JSONException skips it.
            this.activity.mLdDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.mLdDialog.dismiss();
        }
    }
}

/*
 * Reads the user's body-shape records (user_somatotypes) into SomatoTypes objects for
 * OrderCreateActivity and appends each to somatoTypeList, closing mLdDialog on every path.
 */
package com.bridalia.o2bra.buy;

import com.bridalia.o2bra.common.gson.OperatorCallback;
import com.bridalia.o2bra.feedsbra.SomatoTypes;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SomatoTypesCallback implements OperatorCallback {
    final OrderCreateActivity activity;

    SomatoTypesCallback(OrderCreateActivity loadActivity) {
        super();
        activity = loadActivity;
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
    }

    @Override
    public void success(List<?> list) {
        SomatoTypes item;
        String json = (String) list.get(0);
        JSONObject jsonObject;
        JSONArray array;
        try {
            jsonObject = new JSONObject(json);
            // getJSONArray throws when the key is missing or is not an array, so the catch below
            // is then the path that dismisses the dialog.
            array = jsonObject.getJSONArray("user_somatotypes");
            activity.mLdDialog.dismiss();
            // An empty array adds nothing. Entries are appended, so records already in
            // somatoTypeList stay.
            if (array != null && array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject stjson = array.getJSONObject(i);
                    item = new SomatoTypes();
                    // Any missing key, or a non-integer wide, radian or soft, throws here. Records
                    // added before that one are kept and the rest are skipped.
                    item.setId(stjson.getString("id"));
                    item.setWeight(stjson.getString("weight"));
                    item.setUsedSize(stjson.getString("usedsize"));
                    item.setWide(stjson.getInt("wide"));
                    item.setRadian(stjson.getInt("radian"));
                    item.setSoft(stjson.getInt("soft"));
                    item.setHeight(stjson.getString("height"));
                    item.setUsedBrand(stjson.getString("usedbrand"));
                    item.setBandSize(stjson.getString("brasize"));
                    item.setCupStyles(stjson.getString("cupstyles"));
                    item.setBandSize(stjson.getString("bandsize"));
                    item.setUserId(stjson.getString("user_id"));
                    item.setBrasize(stjson.getString("brasize"));
                    item.setBustsize(stjson.getString("bustsize"));
                    activity.somatoTypeList.add(item);
                }
            }
        }
        catch (JSONException e) {
            // The dismiss is repeated here because a throw can come before the dismiss above.
            e.printStackTrace();
            activity.mLdDialog.dismiss();
        }
    }
}

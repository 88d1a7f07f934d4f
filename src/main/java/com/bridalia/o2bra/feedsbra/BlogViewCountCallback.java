/*
 * Updates DayItemOneActivity from a view-count response: view_count becomes the read-count label
 * and user_status chooses which love button is visible, while errors and failures change nothing.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BlogViewCountCallback implements OperatorCallback{
    final DayItemOneActivity dayItemActivity;

    BlogViewCountCallback(DayItemOneActivity dayItemActivity) {
        this.dayItemActivity = dayItemActivity;
    }

    @Override
    public void error() {
    }

    @Override
    public void failed() {
    }

    @Override
    public void success(List<?> response) {
        String tmp = (String) response.get(0);
        try {
            JSONObject jsonObj = new JSONObject(tmp);
            dayItemActivity.shareText.setText(jsonObj.optString("view_count")+"次阅读");
            // optInt returns 0 when user_status is missing or not a number, so such a response
            // shows loveButton; any other value, e.g. 1, shows deleteLoveButton.
            if (jsonObj.optInt("user_status")==0){
                dayItemActivity.deleteLoveButton.setVisibility(View.GONE);
                dayItemActivity.loveButton.setVisibility(View.VISIBLE);
            }else {
                dayItemActivity.deleteLoveButton.setVisibility(View.VISIBLE);
                dayItemActivity.loveButton.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Fills NoticeActivity's shared notice list from a list response. The first response element is
 * parsed as JSON, and its "messages" array replaces the list's contents as NoticeBean entries. The
 * list view is then shown if entries exist, while failure and error only dismiss the loading
 * dialog.
 */
package com.bridalia.o2bra.settings;

import android.widget.ListView;

import com.bridalia.o2bra.common.entity.NoticeBean;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoticeListCallback implements OperatorCallback {
    final NoticeActivity activity;
    NoticeListCallback(NoticeActivity noticeActivity) {
        this.activity = noticeActivity;
    }

    public void failed() {
        this.activity.mLdDialog.dismiss();
    }

    public void error() {
        this.activity.mLdDialog.dismiss();
    }

    public void success(List<?> data) {
        // The cast expects the first element to be a String; any other type throws a
        // ClassCastException that this method does not catch.
        String acc = (String) data.get(0);

        try {
            JSONObject json = new JSONObject(acc);
            JSONArray result = json.getJSONArray("messages");
            // Clearing first makes a reload replace the entries rather than append. If reading
            // "messages" fails, the old entries stay.
            if (this.activity.noticeList.size() > 0) {
                this.activity.noticeList.clear();
            }

            for (int i = 0; i < result.length(); i++) {
                NoticeBean customerMsg = new NoticeBean(result.getJSONObject(i));

                this.activity.noticeList.add(customerMsg);
            }

            if (!(this.activity.noticeList == null || this.activity.noticeList.isEmpty())) {
                this.activity.noticeListView.setVisibility(ListView.VISIBLE);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            this.activity.mLdDialog.dismiss();
        }

        // Both the adapter refresh and the dialog dismissal run after a parse success and after a
        // JSONException, so the view shows whatever the list holds at that point.
        this.activity.noticeAdapter.notifyDataSetChanged();

        this.activity.mLdDialog.dismiss();
    }
}

/*
 * Receives the result of a notice-delete request for NoticeActivity, and every outcome dismisses
 * the loading dialog. On success the server's message is shown as a toast and the notices are
 * reloaded.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONObject;

class NoticeDeleteCallback implements OperatorCallback {
    final NoticeActivity activity;
    NoticeDeleteCallback(NoticeActivity noticeActivity) {
        this.activity = noticeActivity;
    }

    public void failed() {
        this.activity.mLdDialog.dismiss();
    }

    public void error() {
        this.activity.mLdDialog.dismiss();
    }

    public void success(List<?> data) {
        this.activity.mLdDialog.dismiss();
        String acc2 = data.get(0).toString();
        // If the first response element is not JSON or lacks "message", neither the toast nor the
        // reload happens, but the adapter below is still refreshed.
        try {
            this.activity.showToast(new JSONObject(acc2).getString("message"));
            this.activity.loadNotices();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.activity.noticeAdapter.notifyDataSetChanged();
    }
}

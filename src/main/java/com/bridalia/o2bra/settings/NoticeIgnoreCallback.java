/*
 * Receives the result of a notice-ignore request for NoticeActivity, and each of its three
 * outcomes dismisses the loading dialog. The notice list is neither reloaded nor refreshed here.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

class NoticeIgnoreCallback implements OperatorCallback {
    final NoticeActivity activity;
    NoticeIgnoreCallback(NoticeActivity noticeActivity) {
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
        String acc1 = data.get(0).toString();
    }
}

/*
 * Reports the outcome of an avatar upload sent through the async HTTP client back to MoreActivity.
 * A successful response is decoded as UTF-8 JSON. Its user.name and user.avatar are stored with
 * PreferencesUtil, and false is saved with saveSino, before mLdDialog is dismissed and a toast is
 * shown. A failed request, or a body lacking those JSON fields, dismisses the dialog and shows the
 * failure toast instead.
 */
package com.bridalia.o2bra.settings;

import com.bridalia.common.util.PreferencesUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadHandler extends AsyncHttpResponseHandler {
    final MoreActivity activity;

    AvatarUploadHandler(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        this.activity.showToast("头像修改失败");
        this.activity.mLdDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String str = new String(responseBody, "UTF-8");
            JSONObject user = new JSONObject(str).getJSONObject("user");
            String name = user.getString("name");
            String avatar = user.getString("avatar");
            PreferencesUtil.saveUserInfo(this.activity.getApplicationContext(), name, avatar);
            PreferencesUtil.saveSino(this.activity.getApplicationContext(), false);
            this.activity.mLdDialog.dismiss();
            this.activity.showToast("头像修改成功");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.mLdDialog.dismiss();
            this.activity.showToast("头像修改失败");
        }
    }
}

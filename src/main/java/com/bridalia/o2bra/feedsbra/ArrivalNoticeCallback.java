/*
 * Handles the server reply to a request started by ArrivalNoticeActivity. Every outcome dismisses
 * the activity's loading dialog. On success the reply is parsed, and the notice count may be
 * handed back as the activity result. The shared Tapplication.isBack flag is then updated and the
 * activity closed.
 */
package com.bridalia.o2bra.feedsbra;

import android.content.Intent;

import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ArrivalNoticeCallback
    implements OperatorCallback {

    final ArrivalNoticeActivity activity;

    ArrivalNoticeCallback(ArrivalNoticeActivity arrivalnoticeactivity) {
        super();
        activity = arrivalnoticeactivity;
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
        // The dialog is dismissed before any parsing, so it goes away whatever the reply holds.
        activity.mLdDialog.dismiss();
        String s = (String)list.get(0);
        if (!StrUtils.isNullStr(s))
        {
            try
            {
                JSONObject jsonobject = new JSONObject(s);
                String userId = jsonobject.getJSONObject("productsnotice").getString("user_id");
                String noticeCount = jsonobject.getString("noticecount");
                // A result is set only when productsnotice carries a non-empty user_id. An empty
                // id leaves the result unset and isBack unchanged. A missing key throws and lands
                // in the catch below.
                if (!"".equals(userId))
                {
                    Intent intent = new Intent();
                    intent.putExtra("yt.intent.params1", noticeCount);
                    activity.setResult(999, intent);
                    Tapplication.isBack = true;
                }
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        } else
        {
            // An empty reply string clears the flag instead of setting it.
            Tapplication.isBack = false;
        }
        // This is reached after a parse, a JSON error or an empty reply alike, so every success
        // call shows the toast and finishes.
        activity.showToast("通知成功");
        activity.finish();
    }
}

/*
 * Reply handler for RegistActivity's code-send request. error and failed show the same toast.
 * success reads the first list element as JSON, and only when its status field equals "success"
 * does it show a different toast, start codeCountDownTimer and disable sendCodeTextView.
 */
package com.bridalia.o2bra.main;

import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RegistCallback implements OperatorCallback {
    final RegistActivity activity;

    RegistCallback(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public void error() {
        activity.showToast("\u53D1\u9001\u5931\u8D25");
    }

    @Override
    public void failed() {
        activity.showToast("\u53D1\u9001\u5931\u8D25");
    }

    @Override
    public void success(List<?> list) {
        // A null element becomes the text "null", which fails to parse and reaches the catch. An
        // empty list throws from get(0), and the JSONException catch does not handle that.
        String result = "" + list.get(0);
        try {
            if (new JSONObject(result).getString("status").equals("success")) {
                activity.showToast("\u53D1\u9001\u6210\u529F");
                activity.codeCountDownTimer.start();
                activity.sendCodeTextView.setEnabled(false);
                return;
            } else
            {
                activity.showToast("\u53D1\u9001\u5931\u8D25");
                return;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            activity.showToast("\u53D1\u9001\u5931\u8D25");
        }
        return;
    }
}

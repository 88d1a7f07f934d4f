/*
 * Volley error listener that reacts only to HTTP 401. On a 401 it marks the user logged out in
 * preferences and shows a long toast asking them to log in again. Errors without a response, or
 * with any other status, are ignored.
 */
package com.bridalia.o2bra.network;

import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.util.PreferencesUtil;

public class AuthErrorListener implements Response.ErrorListener {
    private static final int CODE_AUTH_FAIL = 401;

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.statusCode == CODE_AUTH_FAIL) {

            PreferencesUtil.saveLogin(App.instance,false);
            Toast.makeText(App.instance, "连接超时,请重新登录!", Toast.LENGTH_LONG).show();
        }

    }
}

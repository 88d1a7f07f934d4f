/*
 * Volley request that parses its response with Gson into T, taken either from a Class or from a
 * TypeToken for generic types, and attaches auth and client headers. Volley calls getHeaders when
 * it sends the request, so the token is read from preferences at that moment rather than when the
 * request was built.
 */
package com.bridalia.o2bra.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.reflect.TypeToken;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.util.Installation;
import com.bridalia.o2bra.util.L;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class AuthGsonRequest<T> extends GsonRequest<T> {
    public static final String AUTH_TOKEN_KEY = "X-Auth-Token";

    public AuthGsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, clazz, listener, errorListener);
    }

    /**
     * Use this form for generic results such as lists, which a Class cannot describe.
     */
    public AuthGsonRequest(int method, String url, TypeToken<T> token, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, token, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A fresh map on each call, holding only these headers; nothing from the superclass is
        // merged in.
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTH_TOKEN_KEY, PreferencesUtil.getHeader(App.context));
        headers.put("Accept", Constants.Config.ACCEPT);
        headers.put("Request-Channel", "O2BRA_APP");//认证渠道
        headers.put("uuid", Installation.id(App.context).hashCode()+"");
        // the auth token is left out of the log
        Map<String, String> loggedHeaders = new HashMap<>(headers);
        // The map is copied first, so removing the token from the logged map leaves the real
        // headers intact.
        loggedHeaders.remove(AUTH_TOKEN_KEY);
        L.i(loggedHeaders.toString());
        return headers;
    }

}

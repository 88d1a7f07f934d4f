/*
 * Volley string request that logs its url when it is built and returns the raw response body as a
 * string. It attaches the auth token, channel, Accept and uuid headers each time Volley asks for
 * headers, the same four that AuthGsonRequest sends.
 */
package com.bridalia.o2bra.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.util.Installation;
import com.bridalia.o2bra.util.L;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class AuthStringRequest extends StringRequest{

    public static final String AUTH_TOKEN_KEY = "X-Auth-Token";

    public AuthStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        L.i("AuthStringRequest" ,"url = " + url);
    }

    /**
     * Without a method argument, Volley's StringRequest uses GET.
     */
    public AuthStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);

        L.i("AuthStringRequest" ,"url = " + url);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTH_TOKEN_KEY, PreferencesUtil.getHeader(App.context));
        headers.put("Request-Channel", "O2BRA_APP");
        headers.put("Accept", Constants.Config.ACCEPT);
        // Sends the hash code of the installation id as a decimal string. It can be negative, and
        // equal ids always give equal values.
        headers.put("uuid", Installation.id(App.context).hashCode()+"");
        return headers;
    }

}

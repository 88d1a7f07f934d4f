/*
 * Sends an HTTP request through Volley and reports the result to an OperatorCallback. operator()
 * stores the path, target class and callback in fields, then queues a StringRequest to
 * Constants.Url.API plus that path. MyResponse and MyError read those same fields when Volley
 * answers. If one Operator is reused before a reply arrives, that reply goes to the newer
 * callback.
 */
package com.bridalia.o2bra.common.gson;

import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bridalia.o2bra.App;
import com.bridalia.o2bra.Constants;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.util.Installation;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Operator {
    private OperatorCallback operatorCallback;
    private String api;
    private Class<?> clazz;
    private StringRequest sr;

    public void setOperatorCallback(OperatorCallback operatorCallback) {
        this.operatorCallback = operatorCallback;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public StringRequest getSr() {
        return sr;
    }

    public void setClazz(Class<?> clazz) {
        this.clazz = clazz;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void operator(final String api, final Map<String, String> params, final Class<?> clazz, String tag, int method, OperatorCallback operatorCallback) {
        // A null or empty path sends nothing and changes no field.
        if (api == null || api.equals("")) {
            return;
        }
        setApi(api);
        setClazz(clazz);
        // A null callback still overwrites api and clazz but sends nothing.
        if (operatorCallback == null) {
            return;
        }
        setOperatorCallback(operatorCallback);
        sr = new StringRequest(method, Constants.Url.API + this.api,
                new MyResponse(), new MyError()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Null params become an empty map, so the request carries no fields.
                return params == null ? new HashMap<String, String>() : params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("X-Auth-Token", PreferencesUtil.getHeader(App.context));
                headers.put("Accept", Constants.Config.ACCEPT);
                // Sends the installation id's hashCode as decimal text, not the id itself.
                headers.put("uuid", "" + Installation.id(App.context).hashCode());

                return headers;
            }
        };
        // 20 s timeout with one retry; Volley grows the timeout by timeout times 1.0, so the retry
        // waits 40 s.
        sr.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        VolleyRequestQueueManager.add(sr);

    }

    private class MyResponse implements Response.Listener<String> {
        @Override
        public void onResponse(String s) {
            try {

                // With no target class, the raw body goes out as a one-element list; if success
                // throws, the catch calls error() instead.
                if (getClazz() == null) {
                    List<String> list = new ArrayList<String>();
                    list.add(s);
                    operatorCallback.success(list);
                    return;
                }
                if (operatorCallback != null) {
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (operatorCallback != null) {
                    operatorCallback.error();
                }
            }
        }
    }

    private class MyError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            if (operatorCallback != null) {
                // Only a 401 that carries a network response clears the login flag and shows the
                // re-login toast; timeouts skip that but still reach error().
                if (volleyError!=null&&volleyError.networkResponse!=null&&401 == volleyError.networkResponse.statusCode) {
                    PreferencesUtil.saveLogin(App.instance, false);
                    Toast.makeText(App.instance, "连接超时,请重新登录!", Toast.LENGTH_LONG).show();
                }
                operatorCallback.error();
            }
        }
    }
}

/*
 * Holds one app-wide Volley request queue; init must run before add or cancelAll, both of which
 * use the static field directly. add replaces any retry policy already on the request before
 * queuing it.
 */
package com.bridalia.o2bra.common;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyRequestQueueManager {

    public static RequestQueue sRequestQueue;

    public static void init(Context context) {
        context = context.getApplicationContext();
        sRequestQueue = Volley.newRequestQueue(context);
    }

    public static <T> Request<T> add(Request<T> request) {
        // 20 s timeout, no retries
        request.setRetryPolicy(new DefaultRetryPolicy(20 * 1000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return sRequestQueue.add(request);
    }

    /**
     * Cancels every queued or running request whose tag is this object.
     */
    public static void cancelAll(Object tag) {
        sRequestQueue.cancelAll(tag);
    }
}

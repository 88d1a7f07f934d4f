/*
 * Wraps one shared static AsyncHttpClient: get and post prefix each path with Constants.Url.API
 * and hand the response to the given handler asynchronously.
 */
package com.bridalia.o2bra.common.gson;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.bridalia.o2bra.Constants;

public class TwitterRestClient {
    private static AsyncHttpClient client = new AsyncHttpClient();


    /**
     * This is the shared instance, so any setting changed on it applies to every later get and
     * post.
     */
    public static AsyncHttpClient getInstance() {
        return client;
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return Constants.Url.API + relativeUrl;
    }

}

/*
 * Builds the Volley requests behind NetWorkApi's callbacks. Each builder creates an
 * AuthStringRequest or AuthGsonRequest whose response listener passes the result to
 * Callback.success, and whose error listener runs AuthErrorListener's own handling before
 * Callback.failure. Short overloads fill in GET and a null body, then delegate to the fullest
 * form. Form-style builders override getParams to return the caller's map. The JSON builders
 * instead override getBody and getBodyContentType to send a raw JSON string encoded in this
 * charset. Nothing here adds a request to a queue.
 */
package com.bridalia.o2bra.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class VolleyRequestFactory {

    /**
     * One constant drives both the byte encoding of JSON bodies and the charset named in the
     * Content-Type header, so the bytes sent always match the declared charset.
     */
    protected static final String PROTOCOL_CHARSET = "utf-8";

    /** Content type for request. */
    private static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    /**
     * Shortest form. For example, newAuthStringRequest(url, cb) becomes
     * newAuthStringRequest(Request.Method.GET, url, null, cb).
     */
    public static AuthStringRequest newAuthStringRequest(String url, final NetWorkApi.Callback<String> callback) {
        return newAuthStringRequest(Request.Method.GET, url, callback);
    }

    public static AuthStringRequest newAuthStringRequest(int method, String url,
                                                         final NetWorkApi.Callback<String> callback) {
        return newAuthStringRequest(method, url, null, callback);
    }

    /**
     * Returns an anonymous subclass so that getParams can hand back the caller's map. With
     * bodyParams null it falls back to AuthStringRequest's own getParams. The map is captured by
     * reference, so changes made to it before Volley reads the params still show. Volley writes
     * params into the body only for methods that carry one, such as POST or PUT.
     */
    public static AuthStringRequest newAuthStringRequest(int method, String url,
                                                         final Map<String, String> bodyParams,
                                                         final NetWorkApi.Callback<String> callback) {
        return new AuthStringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.success(response);
                    }
                },
                new AuthErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The shared AuthErrorListener handling runs before the caller's failure
                        // callback; removing the super call would skip that handling entirely.
                        super.onErrorResponse(error);
                        // VolleyError extends Exception, so it fits Callback.failure without
                        // wrapping.
                        callback.failure(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return bodyParams == null ? super.getParams() : bodyParams;
            }
        };
    }

    /**
     * Class-based overloads suit plain model types. For example, newAuthGsonRequest(url,
     * User.class, cb) delegates with GET and null body params to the five-argument form.
     */
    public static <T> AuthGsonRequest newAuthGsonRequest(String url, Class<T> clazz,
                                                         final NetWorkApi.Callback<T> callback) {
        return newAuthGsonRequest(Request.Method.GET, url, clazz, callback);
    }

    public static <T> AuthGsonRequest newAuthGsonRequest(int method, String url, Class<T> clazz,
                                                         final NetWorkApi.Callback<T> callback) {
        return newAuthGsonRequest(method, url, null, clazz, callback);
    }

    /**
     * Wired the same way as the string version, but the response listener receives the object
     * AuthGsonRequest produced, typed as T, and passes it to success.
     */
    public static <T> AuthGsonRequest newAuthGsonRequest(int method, String url,
                                                         final Map<String, String> bodyParams,
                                                         Class<T> clazz,
                                                         final NetWorkApi.Callback<T> callback) {
        return new AuthGsonRequest<T>(method, url, clazz,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T result) {
                        callback.success(result);
                    }
                },
                new AuthErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        callback.failure(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return bodyParams == null ? super.getParams() : bodyParams;
            }
        };
    }

    /**
     * TypeToken overloads exist for generic targets. For example, new TypeToken<List<Feed>>(){}
     * carries the List<Feed> element type, which Feed.class cannot express.
     */
    public static <T> AuthGsonRequest newAuthGsonRequest(String url, TypeToken<T> typeToken,
                                                         final NetWorkApi.Callback<T> callback) {
        return newAuthGsonRequest(Request.Method.GET, url, typeToken, callback);
    }

    public static <T> AuthGsonRequest newAuthGsonRequest(int method, String url, TypeToken<T> typeToken,
                                                         final NetWorkApi.Callback<T> callback) {
        return newAuthGsonRequest(method, url, null, typeToken, callback);
    }

    public static <T> AuthGsonRequest newAuthGsonRequest(int method, String url,
                                                         final Map<String, String> bodyParams,
                                                         TypeToken<T> typeToken,
                                                         final NetWorkApi.Callback<T> callback) {
        return new AuthGsonRequest<T>(method, url, typeToken,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T result) {
                        callback.success(result);
                    }
                },
                new AuthErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        callback.failure(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return bodyParams == null ? super.getParams() : bodyParams;
            }
        };
    }

    /**
     * Sends bodyJson as the raw request body instead of form params. getBody returns its UTF-8
     * bytes, and getBodyContentType declares application/json with that charset. getParams is not
     * overridden, so the body comes only from bodyJson.
     */
    public static AuthStringRequest newAuthJsonStringRequest(int method, String url,
                                                             final String bodyJson,
                                                             final NetWorkApi.Callback<String> callback) {
        return new AuthStringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.success(response);
                    }
                },
                new AuthErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        callback.failure(error);
                    }
                }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // A null bodyJson gives a null body, so no body is sent. UTF-8 support is
                    // required of every Java platform, so the catch branch is not expected to run;
                    // if it did, the error is logged and the request goes out with no body.
                    return bodyJson == null ? null : bodyJson.getBytes(PROTOCOL_CHARSET);
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                            bodyJson, PROTOCOL_CHARSET);
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                // Replaces Volley's default form-encoded content type, so the declared type
                // matches the JSON bytes from getBody.
                return PROTOCOL_CONTENT_TYPE;
            }
        };
    }

    /**
     * JSON-body counterpart of newAuthGsonRequest. It uses the same getBody and content-type
     * overrides as newAuthJsonStringRequest and parses the response into clazz. It accepts only a
     * Class, so a response that is a generic List cannot be described through it.
     */
    public static <T> AuthGsonRequest newAuthJsonGsonRequest(int method, String url,
                                                             final String bodyJson,
                                                             Class<T> clazz,
                                                             final NetWorkApi.Callback<T> callback) {
        return new AuthGsonRequest<T>(method, url, clazz,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T result) {
                        callback.success(result);
                    }
                },
                new AuthErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        callback.failure(error);
                    }
                }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Same encoding step as in the string version: null bodyJson yields no body,
                    // and otherwise the string is sent as UTF-8 bytes.
                    return bodyJson == null ? null : bodyJson.getBytes(PROTOCOL_CHARSET);
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                            bodyJson, PROTOCOL_CHARSET);
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return PROTOCOL_CONTENT_TYPE;
            }
        };
    }
}

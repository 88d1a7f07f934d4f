package com.bridalia.o2bra.network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds a GET url from a base url and query parameters.
 */
public class RequestParamsUtils {

    /**
     * url with params appended as a query: "?" or, when url already has a query, "&", then
     * key=value pairs joined by "&", keys and values URL-encoded as UTF-8. Pairs with a null key or
     * value are left out; an empty value is sent as "key=". No params gives url unchanged.
     */
    public static String createRequestUrl(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean first = !url.contains("?");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            sb.append(first ? '?' : '&');
            first = false;
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

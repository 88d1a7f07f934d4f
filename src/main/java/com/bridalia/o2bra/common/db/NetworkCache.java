/*
 * Holds a response string with a time-to-live in milliseconds, timed from the moment of
 * construction. isExpired compares now against creation time plus ttl: an object created at 1,000
 * with ttl 500 reports expired only once now passes 1,500. Setting a new ttl later keeps the
 * original creation time.
 */
package com.bridalia.o2bra.common.db;

import com.aspsine.photocompressor.MD5;

import java.util.Calendar;
import java.util.Date;

/**
 * Network request response cache
 */
public class NetworkCache {
    private String url;
    private String response;
    private long ttl;
    private Date date;

    public NetworkCache() {
        date = new Date();
    }

    public NetworkCache(String url, String response, long ttl) {
        this();
        setUrl(url);
        setResponse(response);
        setTtl(ttl);
    }

    public void setUrl(String url) {
        // Stores the result of MD5.md5 rather than the URL text itself.
        this.url = MD5.md5(url);
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponse() {
        return response;
    }

    public long getTtl() {
        return ttl;
    }

    public boolean isExpired() {
        return date.getTime() + ttl < Calendar.getInstance().getTimeInMillis();
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public Date getDate() {
        return date;
    }
}

// Stand-in for the UpYun form-upload helpers: com.upyun.form.TimeUtils (upload service not
// rebuilt).
package com.upyun.form;

public class TimeUtils {

    /** The policy expiration: now plus millis, in whole seconds since 1970, as text. */
    public static String getExpiration(int millis) {
        return String.valueOf((System.currentTimeMillis() + millis) / 1000);
    }
}

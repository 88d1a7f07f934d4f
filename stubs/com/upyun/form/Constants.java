// Stand-in for the UpYun form-upload helpers: com.upyun.form.Constants (upload service not
// rebuilt).
package com.upyun.form;

public class Constants {

    /** Where the storage would report a finished upload: nowhere, the app has no such endpoint. */
    public static final String NOTIFY_URL = "";
}

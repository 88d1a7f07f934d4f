// Stand-in for the UpYun form-upload helpers: com.upyun.form.PolicyUtils (upload service not
// rebuilt).
package com.upyun.form;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;

public class PolicyUtils {

    /** The upload policy: the parameters as one JSON object, Base64-encoded (one line). */
    public static String getPolicy(Map<String, ?> params) {
        String json = new JSONObject(params).toString();
        return Base64.encodeToString(json.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}

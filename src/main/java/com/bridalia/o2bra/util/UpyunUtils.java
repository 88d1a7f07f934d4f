/*
 * Builds the parameter map for an upyun form upload policy: the target bucket, a save-key path
 * template with filename and suffix placeholders, and an expiration ten minutes ahead.
 */
package com.bridalia.o2bra.util;

import com.upyun.form.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: upyun
 */
public class UpyunUtils {

    /**
     * 生成默认Map
     */
    public static Map<String, Object> generatePolicyParams(){
        //设置过期时间（十分钟后）
        final String expiration = TimeUtils.getExpiration(1000 * 60 * 10);

        //设置必设参数
        Map<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("bucket", "o2bra-static");
        paramsMap.put("save-key", "/assets/uploads/experience_reports/{filename}{.suffix}");
        // 1000 * 60 * 10 = 600000 ms, or ten minutes; this is the value TimeUtils.getExpiration
        // returned for that span when the map was built.
        paramsMap.put("expiration", expiration);
        return paramsMap;
    }

}

// Stand-in for the EaseMob customer-service demo: com.easemob.helpdeskdemo.utils.CommonUtils
// (chat service not rebuilt).
package com.easemob.helpdeskdemo.utils;

import java.util.UUID;

public class CommonUtils {

    /** A new chat account name for an anonymous visitor, legal for createAccountOnServer. */
    public static String getRandomAccount() {
        return "visitor" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }
}

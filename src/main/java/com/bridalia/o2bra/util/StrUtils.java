package com.bridalia.o2bra.util;

/**
 * 字符串工具类.
 */
public class StrUtils {

    /**
     * true for null, and for an object whose text is empty, blank or the word "null" (the server
     * sends JSON null as that text in some fields).
     */
    public static boolean isNullStr(Object obj) {
        if (obj == null) {
            return true;
        }
        String str = obj.toString().trim();
        return str.length() == 0 || "null".equalsIgnoreCase(str);
    }

    /**
     * 隐藏手机号中间四位: "13812345678" becomes "138****5678". Shorter text is returned unchanged.
     */
    public static String replacePhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}

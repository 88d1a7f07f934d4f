package com.bridalia.o2bra.util;

import java.util.List;

/**
 * 列表工具类.
 */
public class ListUtils {

    /** true for a null or empty list. */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}

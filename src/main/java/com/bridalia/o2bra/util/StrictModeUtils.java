/*
 * openStrictMode has an empty body, so calling it changes nothing.
 */
package com.bridalia.o2bra.util;

public class StrictModeUtils {
    public static void openStrictMode() {
    }
}

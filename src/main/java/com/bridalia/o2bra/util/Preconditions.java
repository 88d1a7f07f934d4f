package com.bridalia.o2bra.util;

/**
 * 参数检查.
 */
public class Preconditions {

    /** Returns reference, or throws NullPointerException with errorMessage when it is null. */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}

package com.bridalia.o2bra.model;

import java.io.Serializable;

/**
 * A result with an error code and a data object carrying a message.
 */
public class BaseResBean implements Serializable {
    boolean success;
    boolean is_show;
    int error_code;
    Data data;

    public int getError_code() {
        return error_code;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        String message;

        public String getMessage() {
            return message;
        }
    }
}

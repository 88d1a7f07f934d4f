/*
 * Generic response holding success and error as Strings with getters only, so callers compare text
 * rather than a boolean.
 */
package com.bridalia.o2bra.model;

/**
 * 通用返回结果
 */
public class ResultBean {

    private String success;
    private String error;

    public String getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}

package com.bridalia.o2bra.common.entity;

import java.io.Serializable;

/**
 * 上传签名: the signature for an UpYun upload policy, or a failure with its message.
 */
public class Signature implements Serializable {
    private boolean success;
    private String message;
    private String signature;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}

// Stand-in for EaseMob chat SDK 2.x: com.easemob.exceptions.EaseMobException (chat service not rebuilt).
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    private final int errorCode;

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

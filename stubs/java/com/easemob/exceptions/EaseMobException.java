/*
 * Stand-in for the easemob chat SDK (com.easemob.exceptions.EaseMobException).
 * Error codes as the app reads them: -1001 no network, -1005 wrong user name or password,
 * -1015 user already exists, -1021 no permission.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    protected int errorCode = -1;

    public EaseMobException() {
    }

    public EaseMobException(String message) {
        super(message);
    }

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

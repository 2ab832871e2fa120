/*
 * Immutable pair of a code and a message. It is passed to IBaseResponse.onFailed and returned by
 * the interceptor hooks; both fields are set once in the constructor.
 */
package com.dalvatra.lib.net.model;

/**
 * A failed request as the response sees it: the HTTP status (or the code an interceptor parsed
 * from the body) and its message.
 */
public class ErrorModel {
    private final int errorCode;
    private final String errorMsg;

    public ErrorModel(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

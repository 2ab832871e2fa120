/*
 * The example adapts it by treating onSucc as success, onFail and onCancel as failure, and
 * ignoring onAuth.
 */
package com.bradaria.sdkplay.open.callback;

/**
 * Result of the real-name check: verified (whether play time is limited, and the age), the data the user
 * submitted, a failure, or a cancel.
 */
public interface AuthCallback {

    void onSucc(boolean forced, int age);

    void onFail(String code, String msg);

    void onAuth(String realName, String idCard);

    void onCancel(String code, String msg);
}

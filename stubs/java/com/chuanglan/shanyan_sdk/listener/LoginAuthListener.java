package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for the one-key login SDK's listener of the same name (see OneKeyLoginManager).
 */
public interface LoginAuthListener {
    void getLoginTokenStatus(int code, String result);
}

package com.netease.mobsec;

/**
 * Stand-in for the device-risk SDK's token callback (see WatchMan).
 */
public interface GetTokenCallback {
    void onResult(int code, String msg, String token);
}
